/*
 * Shows one device's statistics as four grouped bar charts: use time, pressure, AHI and leak, one
 * bar group per day up to a selected end day. onCreate injects sn, starts collecting
 * viewModel.uiState into UiStateCollector and requests data through getTableData. getTableData
 * shows the loading dialog and hides every chart. onStatisticDataSet hands each list to its
 * setter, which builds the data sets and calls initTableStyle to style the chart and make it
 * visible again. calendlar is the shared selected day: the arrow buttons and the date view change
 * it, the time-change listener reloads data from it, and the x-axis labels are counted back from
 * it.
 */
package com.veldevio.ft_ventilator.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.veldevio.ft_ventilator.databinding.ActivityTableBinding
import com.veldevio.ft_ventilator.model.VentilatorModel
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.ft_base.net.result.VentilatorAhi
import com.veldevio.lib_base.ft_base.net.result.VentilatorLeak
import com.veldevio.lib_base.ft_base.net.result.VentilatorPressure
import com.veldevio.lib_base.ft_base.net.result.VentilatorTableData
import com.veldevio.lib_base.ft_base.net.result.VentilatorUseTime
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.LoadingDialog
import com.ks.lib_common.widget.DaySelectView
import chart2.MultiLineXAxisRenderer
import app.convert.DateUtils2 as DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.ColorRes
import res.StringRes
import app.util2.TextFormatter.TextFormatUtils
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

@Route(path = "/ventilator/table")
class TableActivity : BaseActivity(), View.OnClickListener{
    /**
     * Scoped to this activity by ViewModelProvider; it receives the statistic query and exposes
     * the uiState that onCreate collects.
     */
    val viewModel by lazy { ViewModelProvider(this)[DeviceDataModel::class.java] }
    val binding by lazy { ActivityTableBinding.inflate(layoutInflater) }
    val loadingDialog by lazy { LoadingDialog(this) }
    /**
     * Captured once when the activity is created and used as "today" when deciding whether the
     * next-day arrow may be enabled; it is never refreshed afterwards.
     */
    var currentDate = System.currentTimeMillis()
    /**
     * The selected end day, shared by the arrows, the date view listener and the x-axis formatter,
     * which labels each bar group relative to it.
     */
    val calendlar by lazy { Calendar.getInstance() }
    /**
     * Set by ARouter.inject from the "SN" extra; it stays empty when no such extra was passed.
     */
    @Autowired(name = "SN")
    @JvmField
    var sn = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before sn is shown in tvSn and passed to the first getTableData call, or both
        // would see the empty default.
        ARouter.getInstance().inject(this)
        // Sizes the top placeholder view to the status bar height and pads the root's bottom by
        // the system bars' bottom inset, then returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            // 获取状态栏、底部导航栏的高度
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 设置顶部占位View状态栏的高度
            with(binding.statusBarBackgroundView) {
                layoutParams.height = statusBarInsets.top
                setBackgroundColor(ContextCompat.getColor(context, ColorRes.statusBar))
            }

            view.setPadding(
                statusBarInsets.left,
                view.paddingTop,
                view.paddingRight,
                navigationBarInsets.bottom
            )

            insets
        }
        setContentView(binding.root)
        binding.tvSn.text = sn
        binding.ivBack.setOnClickListener(this)
        binding.ivLastWeek.setOnClickListener(this)
        binding.ivNextWeek.setOnClickListener(this)
        binding.tvCurrentTime.showArrow = false

        // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.uiState.collect(UiStateCollector(this@TableActivity))
        }

        initTable()
        binding.tvCurrentTime.fragmentManager = supportFragmentManager
        binding.tvCurrentTime.selectDate(calendlar.time)
        // On each date change, copy the chosen day into calendlar and disable the next arrow only
        // when that day is the launch day, then request data ending on it.
        binding.tvCurrentTime.setOnTimeChangeListener {
            calendlar.time = it
            val todayCalendar = Calendar.getInstance()
            todayCalendar.timeInMillis = currentDate
            binding.ivNextWeek.isEnabled = !isSameDate(calendlar, todayCalendar)
            getTableData(DateUtils.formatDefault(calendlar.time))

        }

        binding.tvPressure.text = TextFormatUtils.decorate(getString(StringRes.pressureTitle))
        // First load ends today; the next arrow starts disabled because no later day may be
        // chosen.
        getTableData(DateUtils.formatDefault(calendlar.time))
        binding.ivNextWeek.isEnabled = false
    }

    /**
     * Dismisses on the main dispatcher and only while the dialog is showing, so repeated calls are
     * harmless.
     */
    fun dismissLoading() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * Hides all four charts while the query runs; each is shown again only when its setter reaches
     * initTableStyle.
     */
    private fun getTableData(endTime: String) {
        showLoading()
        viewModel.queryVentilatorStatistic(sn, endTime, VentilatorModel.VentilatorPeriod.DEFAULT.value())
        binding.bcAhi.visibility = View.INVISIBLE
        binding.bcLpm.visibility = View.INVISIBLE
        binding.bcPressure.visibility = View.INVISIBLE
        binding.bcUseTime.visibility = View.INVISIBLE
    }

    /**
     * Places the legend inside the chart at the top right, with entries stacked vertically.
     */
    private fun initLegend(chart: BarChart) {
        with(chart.legend) {
            setDrawInside(true)
            orientation = Legend.LegendOrientation.VERTICAL
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
        }
    }

    private fun initTable() {
        initLegend(binding.bcAhi)
        initLegend(binding.bcLpm)
        initLegend(binding.bcPressure)
        initLegend(binding.bcUseTime)
    }

    /**
     * Forcing labelCount on the left axis spreads the labels evenly from 0 to maxRange. With the
     * defaults, 40 and 5 give 0, 10, 20, 30, 40. The use-time chart passes 24 and 7, which gives
     * steps of 4 hours.
     */
    private fun initTableStyle(chart: BarChart, size: Int, barNum: Int, maxRange: Float = 40f, labelCount: Int = 5) {
        with(chart.xAxis) {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setLabelCount(size)//强制标签数量
            textSize = 10f
            textColor = ContextCompat.getColor(this@TableActivity, ColorRes.axisText)//x轴标签颜色
            // Only whole x values get a label, and value v shows the date of calendlar shifted by
            // v − 6 days. So v = 6 is the selected day, v = 0 is six days earlier, and v = 7 or
            // more is blank. Fractional positions such as 5.7 are also blank.
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    if (value%1 == 0f){
                        val current = Calendar.getInstance()
                        current.time = calendlar.time
                        if ((value.toInt()-6)<= 0){
                            current.add(Calendar.DAY_OF_YEAR, value.roundToInt() - 6)
                            return DateUtils.formatDate(current.time, "MM/dd")
                        }else {
                            return ""
                        }
                    }else {
                        return ""
                    }
                }
            }
        }
        // Replaces the chart's default x-axis renderer, using the left axis transformer to map
        // values to screen positions.
        chart.setXAxisRenderer(
            MultiLineXAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis, chart.getTransformer(
                    YAxis.AxisDependency.LEFT
                )
            )
        )
        with(chart.axisLeft) {
            setDrawGridLines(true)
            isForceLabelsEnabled
            setLabelCount(labelCount, true)
            axisMaximum = maxRange
            textSize = 10f
            mAxisRange = maxRange
            axisMinimum = 0f
            textColor = ContextCompat.getColor(this@TableActivity, ColorRes.axisText)
        }
        // Only the left scale is drawn.
        chart.axisRight.isEnabled = false
        // Recomputes the chart after its data and axes changed, then undoes the hiding done by
        // getTableData and onStatisticDataSet.
        chart.notifyDataSetChanged()
        chart.visibility = View.VISIBLE
    }

    /**
     * Compares only year and day of year, so 09:00 and 23:00 on the same calendar day match.
     */
    private fun isSameDate(c1: Calendar, c2: Calendar) = c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.DAY_OF_YEAR]  == c2[Calendar.DAY_OF_YEAR]

    /**
     * Hides all charts, then rebuilds them in order: use time, pressure, AHI, leak. Each chart
     * becomes visible again in its own setter.
     */
    fun onStatisticDataSet(data: VentilatorTableData) {
        binding.bcUseTime.visibility = View.INVISIBLE
        binding.bcAhi.visibility = View.INVISIBLE
        binding.bcLpm.visibility = View.INVISIBLE
        binding.bcPressure.visibility = View.INVISIBLE

        setUseTime(data.useTime)
        setPressure(data.pressure)
        setAHI(data.ahi)
        setLeak(data.leak)
    }

    /**
     * For day index i, the HI, AHI and AI bars are centred at i − 0.3, i and i + 0.3 with width
     * 0.3, so they touch. For i = 2 they span 1.55–1.85, 1.85–2.15 and 2.15–2.45. A null or
     * unparsable string becomes 0, and the formatter leaves zero bars unlabelled.
     */
    private fun setAHI(ahi: ArrayList<VentilatorAhi>) {
        val barDataSets = ArrayList<BarDataSet>()
        val xValsHI = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        val xValsAHI = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        val xValsAI = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        for (i in ahi.indices) {
            val data = ahi[i]
            xValsHI.add(
                BarEntry(
                    i.toFloat() - 0.3f,
                    (data.hi?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
            xValsAHI.add(
                BarEntry(
                    i.toFloat(),
                    (data.ahi?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
            xValsAI.add(
                BarEntry(
                    i.toFloat() + 0.3f,
                    (data.ai?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
        }
        val hiDataSet = BarDataSet(xValsHI, "HI")
        hiDataSet.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesFirst)
        val ahiDataSet = BarDataSet(xValsAHI, "AHI")
        ahiDataSet.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesSecond)
        val aiDataSet = BarDataSet(xValsAI, "AI")
        aiDataSet.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesThird)
        barDataSets.add(hiDataSet)
        barDataSets.add(ahiDataSet)
        barDataSets.add(aiDataSet)

        val data = BarData(barDataSets)
        data.barWidth = 0.3f
        data.setValueFormatter(AhiValueFormatter())
        binding.bcAhi.description.isEnabled = false
        binding.bcAhi.data = data
        // The x-axis label count equals the number of days returned.
        initTableStyle(binding.bcAhi, ahi.size, barDataSets.size)
    }

    /**
     * The median and th95 bars sit at i ∓ 0.15 with width 0.3, so they meet at the whole day
     * position i. For i = 1 they span 0.7–1.0 and 1.0–1.3. A missing or unparsable value becomes
     * 0.
     */
    private fun setLeak(leak: ArrayList<VentilatorLeak>) {
        var barDataSets = ArrayList<BarDataSet>()
        val xVals1 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        val xVals2 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        for (i in leak.indices) {
            val data = leak[i]
            xVals1.add(
                BarEntry(
                    i.toFloat() - 0.3f / 2,
                    (data.median?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
            xVals2.add(
                BarEntry(
                    i.toFloat() + 0.3f / 2,
                    (data.th95?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
        }
        val dataSet1 = BarDataSet(xVals1, getString(StringRes.median))
        dataSet1.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesFirst)
        val dataSet2 = BarDataSet(xVals2, getString(StringRes.th95))
        dataSet2.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesSecond)
        barDataSets.add(dataSet1)
        barDataSets.add(dataSet2)

        val data = BarData(barDataSets)
        data.barWidth = 0.3f
        data.setValueFormatter(LeakValueFormatter())
        binding.bcLpm.description.isEnabled = false
        binding.bcLpm.data = data
        initTableStyle(binding.bcLpm, leak.size, barDataSets.size)

    }

    /**
     * The median, max and th95 bars use the same three-bar layout as setAHI: centres at i − 0.3, i
     * and i + 0.3 with width 0.3. A missing or unparsable value becomes 0.
     */
    private fun setPressure(pressure: ArrayList<VentilatorPressure>) {
        var barDataSets = ArrayList<BarDataSet>()
        val xVals1 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        val xVals2 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        val xVals3 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        for (i in pressure.indices) {
            val data = pressure[i]
            xVals1.add(
                BarEntry(
                    i.toFloat() - 0.3f,
                    (data.median?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
            xVals2.add(
                BarEntry(
                    i.toFloat(),
                    (data.max?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
            xVals3.add(
                BarEntry(
                    i.toFloat() + 0.3f,
                    (data.th95?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
        }
        val dataSet1 = BarDataSet(xVals1, getString(StringRes.median))
        dataSet1.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesFirst)
        val dataSet2 = BarDataSet(xVals2, getString(StringRes.max))
        dataSet2.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesSecond)
        val dataSet3 = BarDataSet(xVals3, getString(StringRes.th95))
        dataSet3.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesThird)
        barDataSets.add(dataSet1)
        barDataSets.add(dataSet2)
        barDataSets.add(dataSet3)

        val data = BarData(barDataSets)
        data.setValueFormatter(PressureValueFormatter())
        data.barWidth = 0.3f
        binding.bcPressure.description.isEnabled = false
        binding.bcPressure.data = data
        initTableStyle(binding.bcPressure, pressure.size, barDataSets.size)
    }

    /**
     * The greater4Num and less4Num bars sit at i ∓ 0.2 with width 0.4, so together they span i −
     * 0.4 to i + 0.4. The y axis is fixed at 0–24 with 7 labels, unlike the 0–40 default used by
     * the other charts.
     */
    private fun setUseTime(useTime: ArrayList<VentilatorUseTime>) {
        var barDataSets = ArrayList<BarDataSet>()
        val xVals1 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        val xVals2 = ArrayList<BarEntry>()//用来表示每组的Bar显示在X坐标轴上的位置
        for (i in useTime.indices) {
            val data = useTime[i]
            xVals1.add(
                BarEntry(
                    i.toFloat() - 0.4f / 2,
                    (data.greater4Num?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
            xVals2.add(
                BarEntry(
                    i.toFloat() + 0.4f / 2,
                    (data.less4Num?.toFloatOrNull() ?: 0.0f).toFloat()
                )
            )
        }
        val dataSet1 = BarDataSet(xVals1, getString(StringRes.greater4Num))
        dataSet1.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesFirst)
        val dataSet2 = BarDataSet(xVals2, getString(StringRes.less4Num))
        dataSet2.color = ContextCompat.getColor(this@TableActivity, ColorRes.seriesSecond)
        barDataSets.add(dataSet1)
        barDataSets.add(dataSet2)

        val data = BarData(barDataSets)
        data.setValueFormatter(UseTimeValueFormatter())
        data.barWidth = 0.4f
        binding.bcUseTime.description.isEnabled = false
        binding.bcUseTime.data = data
        binding.bcUseTime.notifyDataSetChanged()
        initTableStyle(binding.bcUseTime, useTime.size, barDataSets.size, 24f, 7)
    }

    private fun showLoading() {
        loadingDialog.show()
    }

    /**
     * The arrows only move calendlar by one day and pass it to selectDate. Data is requested in
     * the time-change listener set in onCreate, not here.
     */
    override fun onClick(v: View) {
        if (v == binding.ivBack) {
            finish()
        } else if (v == binding.ivLastWeek) {
            // Going back one day always leaves a later day to return to, so the next arrow is
            // enabled.
            calendlar.add(Calendar.DAY_OF_YEAR, -1)
            binding.tvCurrentTime.selectDate(calendlar.time)
            binding.ivNextWeek.isEnabled = true
        } else if (v == binding.ivNextWeek) {
            calendlar.add(Calendar.DAY_OF_YEAR, +1)
            val todayCalendar = Calendar.getInstance()
            todayCalendar.timeInMillis = currentDate
            // Reaching the launch day resets calendlar to the current time and disables further
            // forward steps.
            if (isSameDate(calendlar, todayCalendar)){
                calendlar.time = Date()
                binding.ivNextWeek.isEnabled = false
            }
            binding.tvCurrentTime.selectDate(calendlar.time)
        }
    }

}
