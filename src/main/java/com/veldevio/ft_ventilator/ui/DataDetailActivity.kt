/*
 * Shows a ventilator's statistics for one serial number: a day summary with AHI and leak status,
 * plus week, month and season panels that expand on tap. onCreate injects sn, starts collecting
 * the view model's uiState through UiStateCollector and requests the day period at once. The other
 * periods are requested only on the first tap of their header. Results come back through
 * onDataGet, which caches each period's VentilatorInfo, inflates that period's ViewStub when its
 * first result arrives and fills the panel with setStatics. The isOpen flags and the cached data
 * together decide whether a tap fetches, shows or hides a panel.
 */
package com.veldevio.ft_ventilator.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.ft_ventilator.adapter.VentilatorDetailAdapter
import com.veldevio.ft_ventilator.bean.VentilatorItem
import com.veldevio.ft_ventilator.databinding.ActivityDataDetailBinding
import com.veldevio.ft_ventilator.databinding.LayoutVentilatorDataDetailBinding
import com.veldevio.ft_ventilator.model.VentilatorModel.VentilatorPeriod
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import com.ks.lib_common.BaseActivity
import kotlinx.coroutines.launch
import res.ColorRes2
import res.DrawableRes2
import res.IntRes
import res.StringRes2
import app.util2.AppManager
import app.util2.TextFormatter
import java.util.Locale

@Route(path = "/ventilator/detail")
class DataDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated lazily on first use in onCreate's insets listener, and the same instance is passed
     * to setContentView.
     */
    val binding: ActivityDataDetailBinding by lazy { ActivityDataDetailBinding.inflate(layoutInflater) }
    private val viewModel: DeviceDataModel by lazy { ViewModelProvider(this).get(DeviceDataModel::class.java) }

    /**
     * Filled by ARouter.inject in onCreate from the "SN" extra and used as the device key for
     * every period query.
     */
    @JvmField
    @Autowired(name = "SN")
    var sn = ""

    /**
     * The day binding is bound in onCreate to the included layout. The others stay null until
     * their ViewStub is inflated, and a non-null value means that stub must not be inflated again.
     */
    private var dayBinding: LayoutVentilatorDataDetailBinding? = null
    private var weekBinding: LayoutVentilatorDataDetailBinding? = null
    private var monthBinding: LayoutVentilatorDataDetailBinding? = null
    private var seasonBinding: LayoutVentilatorDataDetailBinding? = null

    /**
     * Latest result for each period; once it is non-null, a header tap only toggles visibility
     * instead of querying.
     */
    private var weekD: VentilatorInfo? = null
    private var monthD: VentilatorInfo? = null
    private var seasonD: VentilatorInfo? = null

    /**
     * Expanded state of each header, which also chooses its arrow icon; a tap sets it even before
     * any data has arrived.
     */
    var isOpenWeek = false
    var isOpenMonth = false
    var isOpenSeason = false

    private fun listenService() {
        // 监听界面状态
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed; each emission goes to UiStateCollector, which calls onDataGet or shows an
            // error.
            viewModel.uiState.collect(UiStateCollector(this@DataDetailActivity))
        }
    }

    /**
     * Routes a period result by its unitDate string; unitValue is not read. A day result updates
     * the status area and the day panel. A week, month or season result is cached first, so the
     * inflate listener registered in onCreate finds it when the stub inflates. An existing panel
     * is refreshed only while expanded; otherwise the cached value waits for the next tap.
     */
    fun onDataGet(unitDate: String, unitValue: Int, data: VentilatorInfo) {
        val type = VentilatorPeriod
        when (unitDate) {
            type.day() -> {
                setStatus(data)
                dayBinding?.let {
                    setStatics(it, data)
                    return
                }
            }
            type.week() -> {
                weekD = data
                val wb = weekBinding
                // Inflating a ViewStub a second time throws, so each stub is inflated only while
                // its binding is still null.
                if (wb == null) {
                    binding.vsWeek.inflate()
                } else if (isOpenWeek) {
                    setStatics(wb, data)
                }
            }
            type.month() -> {
                monthD = data
                val mb = monthBinding
                if (mb == null) {
                    binding.vsMonth.inflate()
                } else if (isOpenMonth) setStatics(mb, data)
            }
            type.season() -> {
                seasonD = data
                val sb = seasonBinding
                if (sb == null) {
                    binding.vsSeason.inflate()
                } else if (isOpenSeason) setStatics(sb, data)
            }
        }
    }

    private fun createData(data: VentilatorInfo): ArrayList<VentilatorItem> {
        val items = ArrayList<VentilatorItem>()
        items.add(VentilatorItem(getString(StringRes2.pressure_avg), data.pressureAvg, true, IntRes.ic_pressure))
        items.add(VentilatorItem(getString(StringRes2.ahi_avg), data.ahiAvg, false, IntRes.ic_ahi))
        items.add(VentilatorItem(getString(StringRes2.leak_avg), data.leakAvg, false, IntRes.ic_leak))
        items.add(VentilatorItem(getString(StringRes2.cure_time_avg), data.cureTimeAvg, false, IntRes.ic_cure_time))
        items.add(VentilatorItem(getString(StringRes2.greater_four_hour), data.greater4Hour, false))
        return items
    }

    private fun refreshData(adapter: VentilatorDetailAdapter, data: VentilatorInfo) {
        val items = createData(data)
        adapter.addItems(items)
    }

    /**
     * Copies the five averages into a period panel as the strings VentilatorInfo holds, without
     * reformatting; only the pressure label goes through TextFormatter.
     */
    private fun setStatics(holder: LayoutVentilatorDataDetailBinding, data: VentilatorInfo) {
        holder.apply {
            tvPressure.text = TextFormatter
                .formatLabel(getString(StringRes2.pressure_avg))
            tvPressureValue.text = data.pressureAvg
            tvAverageAhiValue.text = data.ahiAvg
            tvAverageLeakValue.text = data.leakAvg
            tvUseValue.text = data.cureTimeAvg
            tvMoreFourTime.text = data.greater4Hour
        }
    }

    /**
     * Fills the day summary with the AHI and leak values, their status texts and colours, and
     * passes both numbers to spbAhi and spbLeak. The strings are parsed with toFloat. If that or
     * any view call throws, the catch stops the update at that point without telling the user, and
     * fields already set keep their new values.
     */
    private fun setStatus(data: VentilatorInfo) {
        try {
            binding.apply {
                tvBreathStopAhiValue.text = data.ahiAvg
                tvLeakCurrentValue.text = data.leakAvg
                // 日语环境下，不显示状态
                if (AppManager.getCurrentLocale() == Locale.JAPANESE) {
                    tvLpmStatus.visibility = View.INVISIBLE
                    tvAhiStatus.visibility = View.INVISIBLE
                } else {
                    tvLpmStatus.visibility = View.VISIBLE
                    tvAhiStatus.visibility = View.VISIBLE
                    tvAhiStatus.setText(getAHIText(data.ahiAvg.toFloat()))
                    tvAhiStatus.setTextColor(
                        ContextCompat.getColor(this@DataDetailActivity, getAHIState(data.ahiAvg.toFloat()))
                    )
                    tvLpmStatus.setText(getLPMText(data.leakAvg.toFloat()))
                    tvLpmStatus.setTextColor(
                        ContextCompat.getColor(
                            this@DataDetailActivity,
                            getLPMState(data.leakAvg.toFloat())
                        )
                    )
                }
                spbAhi.setCurrentFlag(data.ahiAvg.toFloat())
                spbLeak.setCurrentFlag(data.leakAvg.toFloat())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps an AHI value to a band text: [0,5), [5,15), [15,30), and everything else gives the
     * above-30 text. For example, 7.2 gives ahi_level_5_to_15. getAHIState uses the same bounds,
     * so the text and the colour always name the same band.
     */
    @StringRes
    private fun getAHIText(value: Float): Int {
        return if (value >= 0 && value < 5.0) {
            StringRes2.ahi_level_below_5
        } else if (value >= 5.0 && value < 15.0) {
            StringRes2.ahi_level_5_to_15
        } else if (value >= 15.0 && value < 30) {
            StringRes2.ahi_level_15_to_30
        } else {
            StringRes2.ahi_level_above_30
        }
    }

    @ColorRes
    private fun getAHIState(value: Float): Int {
        return if (value >= 0 && value < 5.0) {
            ColorRes2.state_level_low
        } else if (value >= 5.0 && value < 15.0) {
            ColorRes2.state_level_mid
        } else if (value >= 15.0 && value < 30) {
            ColorRes2.state_level_high
        } else {
            ColorRes2.state_level_max
        }
    }

    /**
     * Leak bands for the text are [0,15), [15,30), and everything else gives the above-30 text;
     * for example, 20.0 gives leak_level_15_to_30. getLPMState uses the same bounds, giving the
     * mid colour to the middle band and using no state_level_high.
     */
    @StringRes
    private fun getLPMText(value: Float): Int {
        return if (value >= 0 && value < 15.0) {
            StringRes2.leak_level_below_15
        } else if (value >= 15.0 && value < 30.0) {
            StringRes2.leak_level_15_to_30
        } else {
            StringRes2.leak_level_above_30
        }
    }

    @ColorRes
    private fun getLPMState(value: Float): Int {
        return if (value >= 0 && value < 15.0) {
            ColorRes2.state_level_low
        } else if (value >= 15.0 && value < 30.0) {
            ColorRes2.state_level_mid
        } else {
            ColorRes2.state_level_max
        }
    }

    /**
     * Order matters here. inject must run before the day query so that sn is set, and dayBinding
     * must be bound before a day result arrives, otherwise onDataGet skips the day panel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化ARouter注入器
        ARouter.getInstance().inject(this)

        // 状态栏占位高度随窗口插入调整，底部留出导航栏内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBars: Insets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBarBackgroundView = binding.statusBarBackgroundView
            statusBarBackgroundView.layoutParams.height = statusBars.top
            statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(statusBarBackgroundView.context, ColorRes2.status_bar_background)
            )
            v.setPadding(statusBars.left, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }

        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvWeek.setOnClickListener(this)
        binding.tvMonth.setOnClickListener(this)
        binding.tvSeason.setOnClickListener(this)

        // 绑定日布局
        dayBinding = LayoutVentilatorDataDetailBinding.bind(binding.icToday.llChildRoot)

        listenService()

        // The day period is requested immediately with unitValue 1, and its result reaches
        // setStatus and dayBinding through onDataGet.
        viewModel.queryVentilatorCycleInfo(sn, VentilatorPeriod.day(), 1)

        // Each stub listener binds the inflated panel and fills it from the cached result.
        // onDataGet sets the cache before calling inflate, so the first result appears at once.
        binding.vsWeek.setOnInflateListener { _, inflated ->
            weekBinding = LayoutVentilatorDataDetailBinding.bind(inflated)
            weekD?.let { setStatics(weekBinding!!, it) }
        }
        binding.vsMonth.setOnInflateListener { _, inflated ->
            monthBinding = LayoutVentilatorDataDetailBinding.bind(inflated)
            monthD?.let { setStatics(monthBinding!!, it) }
        }
        binding.vsSeason.setOnInflateListener { _, inflated ->
            seasonBinding = LayoutVentilatorDataDetailBinding.bind(inflated)
            seasonD?.let { setStatics(seasonBinding!!, it) }
        }
    }

    /**
     * Each header tap flips its isOpen flag and its arrow. Before any data is cached, opening
     * sends one query for that period and closing only resets the flag. Once data is cached, taps
     * show or hide llChildRoot without querying again. Example: the first tap on week sets
     * isOpenWeek true and queries, the result inflates the panel, and the next tap hides the panel
     * and sets the flag false.
     */
    override fun onClick(v: View) {
        if (v === binding.tvWeek) {
            isOpenWeek = if (weekD == null) {
                if (!isOpenWeek) {
                    viewModel.queryVentilatorCycleInfo(sn, VentilatorPeriod.week(), 1)
                }
                !isOpenWeek
            } else {
                if (!isOpenWeek) {
                    weekBinding?.llChildRoot?.visibility = View.VISIBLE
                    true
                } else {
                    weekBinding?.llChildRoot?.visibility = View.GONE
                    false
                }
            }
            // The arrow goes in the right slot of the compound drawables and matches the new flag.
            binding.tvWeek.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getDrawable(isOpenWeek),
                null
            )
        } else if (v === binding.tvMonth) {
            isOpenMonth = if (monthD == null) {
                if (!isOpenMonth) {
                    viewModel.queryVentilatorCycleInfo(sn, VentilatorPeriod.month(), 1)
                }
                !isOpenMonth
            } else {
                if (!isOpenMonth) {
                    monthBinding?.llChildRoot?.visibility = View.VISIBLE
                    true
                } else {
                    monthBinding?.llChildRoot?.visibility = View.GONE
                    false
                }
            }
            binding.tvMonth.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getDrawable(isOpenMonth),
                null
            )
        } else if (v === binding.tvSeason) {
            isOpenSeason = if (seasonD == null) {
                if (!isOpenSeason) {
                    viewModel.queryVentilatorCycleInfo(sn, VentilatorPeriod.season(), 1)
                }
                !isOpenSeason
            } else {
                if (!isOpenSeason) {
                    seasonBinding?.llChildRoot?.visibility = View.VISIBLE
                    true
                } else {
                    seasonBinding?.llChildRoot?.visibility = View.GONE
                    false
                }
            }
            binding.tvSeason.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getDrawable(isOpenSeason),
                null
            )
        }
    }

    /**
     * Overload of Context.getDrawable that takes a Boolean: true gives the expanded icon and false
     * the collapsed one.
     */
    private fun getDrawable(isOpen: Boolean): Drawable? {
        return if (isOpen) {
            getDrawable(DrawableRes2.ic_expanded)
        } else {
            getDrawable(DrawableRes2.ic_collapsed)
        }
    }
}
