/*
 * Shows one saved oximeter history record: SpO2, pulse-rate and PI summary bars coloured against
 * the patient's reference ranges, an optional sleep-conclusion panel, and a waveform chart.
 * onCreate reads the OximeterHistory from the intent and loads the reference values, then calls
 * bindHistory. After that it either draws the wave points already on the record or asks
 * DownloadWaveModel to fetch them. The model's LiveData later fills the chart and stores the
 * points back on the record. Tapping a chart point routes through ChartSelectionListener back into
 * showLatestValues. reference must be set before bindHistory runs, because every colour decision
 * reads it.
 */
package com.veldevio.ft_oximeter.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.oximeter.chart.OximeterHistoryChart
import app.ble.scan.ColorHelper
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.veldevio.ft_oximeter.databinding.ActivityHistoryDetailBinding
import com.veldevio.ft_oximeter.databinding.LayoutSleepConclusionBinding
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.db.model.DownloadWaveModel
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.viewmodel.injectViewModel
import app.data.repository.DeviceDbManager
import app.convert.DateUtils2
import app.util2.TextFormatter
import app.oximeter.sleep.WristTextFormatter
import res.ColorRes2
import res.DrawableRes2
import res.StringRes2
import java.util.Date
import kotlin.math.ceil

class HistoryDetailActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens inside onCreate when the inset listener is attached,
     * before setContentView uses the same root.
     */
    val binding by lazy {
        ActivityHistoryDetailBinding.inflate(layoutInflater)
    }

    val waveModel by lazy {
        ViewModelProvider(this)[DownloadWaveModel::class.java]
    }

    /**
     * Stays null if the intent has no extra under "EXTRA_HISTORY_DETAIL"; then nothing is bound,
     * no chart is drawn and the full-screen button does nothing.
     */
    private var history: OximeterHistory? = null
    /**
     * Assigned in onCreate before bindHistory; bindPr, bindSpo2, formatPrColor and formatSpo2Color
     * all read its prMin, prMax and spo2Min.
     */
    private lateinit var reference: OximeterReference //参考值
    /**
     * Set only by the ViewStub inflate listener, so it is usable only after vsConclusion.inflate()
     * has run; bindConclusion relies on bindHistory inflating first.
     */
    private lateinit var conclusionBinding: LayoutSleepConclusionBinding

    /**
     * Cancelled in onDestroy when it has been set.
     */
    private var job: kotlinx.coroutines.Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status-bar strip gets the status-bar top inset as its height, and the root gets the
        // status-bar left inset and the system-bar bottom inset as padding, keeping its current
        // top and right padding. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBarBackgroundView = binding.includeTitle.statusBarBackgroundView
            statusBarBackgroundView.layoutParams.height = systemBarsInsets.top // Set the height to cover the status bar
            statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    statusBarBackgroundView.context,
                    ColorRes2.status_bar_bg
                )
            )
            v.setPadding(
                systemBarsInsets.left,
                v.paddingTop,
                v.paddingRight,
                navigationBarsInsets.bottom
            )
            insets
        }
        setContentView(binding.root)
        injectViewModel()

        // API 33 and above use the typed lookup; older versions use the untyped one. Both read the
        // key that start() writes.
        history = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "EXTRA_HISTORY_DETAIL",
                OximeterHistory::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("EXTRA_HISTORY_DETAIL")
        }
        val loginImpl = LoginImpl.getInstance()
        val patientId = loginImpl?.patientId
        // With no logged-in patient id, a default-constructed OximeterReference supplies the
        // ranges.
        reference = if (patientId != null) {
            DeviceDbManager.getOximeterReference(patientId)
        } else {
            OximeterReference()
        }
        binding.includeTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.includeTitle.tvTitle.text = getString(StringRes2.history_detail)
        // Registered before bindHistory so that the inflate() call there fires this listener and
        // assigns conclusionBinding before bindConclusion touches it.
        binding.vsConclusion.setOnInflateListener { _, viewStub ->
            conclusionBinding = LayoutSleepConclusionBinding.bind(viewStub)
        }

        bindHistory()

        // Loading text is hidden and the chart is shown even when the result is null. A non-null
        // list is also stored on history, so the full-screen view opened later gets the points
        // without another download.
        waveModel.getWaveLiveData().observe(this) { sleepPoints ->
            binding.icChart.tvLoading.visibility = View.GONE
            binding.icChart.chartRecord.visibility = View.VISIBLE
            sleepPoints?.let {
                history?.wavePoint = it
                showWaveData(it)
            }
        }
        // Passes the current record, including wavePoint if it was already present or has since
        // been downloaded.
        binding.icChart.tvFullScreen.setOnClickListener {
            history?.let {
                LandChartActivity.start(this, it)
            }
        }
        // Stored points win; only when there are none and a waveUrl exists is a download started,
        // with the chart hidden behind the loading text. With neither, the chart area is left
        // untouched.
        history?.let {
            if (it.wavePoint != null) {
                showWaveData(it.wavePoint!!)
            } else if (it.waveUrl != null) {
                binding.icChart.tvLoading.visibility = View.VISIBLE
                binding.icChart.chartRecord.visibility = View.INVISIBLE
                // The local key joins device code and start time, e.g. deviceCode "D1" and
                // startTime 1000 give "D1_1000".
                val path = "${it.deviceCode}_${it.startTime}"
                waveModel.downloadWave(path, it.waveUrl!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }

    /**
     * Builds a fresh OximeterHistoryChart on every call. The same list is handed to the selection
     * listener, so a chart entry's x value indexes straight into it.
     */
    private fun showWaveData(pointList: ArrayList<OximeterDetail>) {
        history?.let {
            val chart = OximeterHistoryChart(
                it, binding.icChart.chartRecord, true
            )
            chart.updateData(pointList)
        }
        // An empty list leaves the "last" fields as they were, which for SpO2 is the spo2Last set
        // in bindSpo2.
        if (pointList.isNotEmpty()) {
            val detail = pointList[0]
            showLatestValues(detail)
        }
        binding.icChart.chartRecord.setOnChartValueSelectedListener(
            ChartSelectionListener(
                pointList,
                this
            )
        )
    }

    /**
     * Times are shown as HH:mm:ss only, so a record that crosses midnight displays no date. The
     * conclusion stub is inflated only when the record carries a conclusion.
     */
    private fun bindHistory() {
        history?.let {
            val startTime = DateUtils2.formatDate(Date(it.startTime), "HH:mm:ss")
            val endTime = DateUtils2.formatDate(Date(it.endTime), "HH:mm:ss")
            binding.tvTime.text = binding.root.context.getString(
                StringRes2.time_range,
                startTime,
                endTime
            )
            bindSpo2(it.spo2Max, it.spo2Min, it.spo2Last)
            bindPr(it.prMax, it.prMin, it.prLast)
            bindPi(it.piMax, it.piMin, it.piLast)

            if (it.conclusion != null) {
                // inflate() must come before bindConclusion because it is what assigns
                // conclusionBinding; inflating the same ViewStub a second time would fail, and
                // this runs once per onCreate.
                binding.vsConclusion.inflate()
                bindConclusion(it)
            }
        }
    }

    /**
     * 绑定灌注指数码
     */
    private fun bindPi(piMax: Float, piMin: Float, piLast: Float) {
        // PI is drawn in tenths. For piMax 2.3 the bar max is ceil(2.3)*10 = 30 and its progress
        // is 23, and piMin 0.8 gives 8 on the same scale. A whole value such as 3.0 fills its bar
        // exactly.
        val max = ceil(piMax.toDouble()).toInt() * 10
        binding.icMeasureRecord.pbPiMax.max = max
        binding.icMeasureRecord.pbPiMax.progress = (piMax * 10).toInt()
        binding.icMeasureRecord.tvPiMax.text = piMax.toString()
        binding.icMeasureRecord.tvTipPiMax.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorRes2.pi_max_tip
            )
        )
        binding.icMeasureRecord.pbPiMin.max = max
        binding.icMeasureRecord.pbPiMin.progress = (piMin * 10).toInt()
        binding.icMeasureRecord.tvPiMin.text = piMin.toString()
        binding.icMeasureRecord.tvTipPiMin.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorRes2.pi_min_tip
            )
        )
    }

    /**
     * 绑定脉率
     */
    private fun bindPr(prMax: Int, prMin: Int, prLast: Int) {
        // Bar tints for max and min and the min tip text colour each come from ColorHelper, using
        // the reference pulse range converted to Int.
        val maxColor = ColorHelper.getInstance().getInRangeColor(
            binding.root.context,
            prMax,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )
        val minColor = ColorHelper.getInstance().getSeptenaryColor(
            binding.root.context,
            prMin,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )
        val minTextColor =
            ColorHelper.getInstance().getZeroOrInRangeColor(
                binding.root.context,
                prMin,
                reference.prMin.toInt(),
                reference.prMax.toInt()
            )
        // Rounds prMax up to the next multiple of ten, e.g. 87 gives ceil(8.7)*10 = 90 while 90
        // stays 90. Both PR bars share this max so their lengths are comparable.
        val max = ceil(prMax.toDouble() / 10).toInt() * 10
        binding.icMeasureRecord.pbPrMax.max = max
        binding.icMeasureRecord.pbPrMax.progress = prMax
        binding.icMeasureRecord.pbPrMax.progressTintList =
            ColorStateList.valueOf(maxColor) // 设置进度条颜色

        binding.icMeasureRecord.tvPrMax.text = prMax.toString()
        // Text colour comes from formatPrColor, which treats both range bounds as normal.
        binding.icMeasureRecord.tvPrMax.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                formatPrColor(prMax)
            )
        )

        binding.icMeasureRecord.pbPrMin.max = max
        binding.icMeasureRecord.pbPrMin.progress = prMin
        binding.icMeasureRecord.pbPrMin.progressTintList =
            ColorStateList.valueOf(minColor) // 设置进度条颜色
        binding.icMeasureRecord.tvTipPrMin.setTextColor(minTextColor)
        binding.icMeasureRecord.tvPrMin.text = prMin.toString()
        binding.icMeasureRecord.tvPrMin.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                formatPrColor(prMin)
            )
        )
    }

    /**
     * 绑定血氧值
     */
    private fun bindSpo2(spo2Max: Int, spo2Min: Int, spo2Last: Int) {
        binding.icMeasureRecord.tvSpo2Last.text = spo2Last.toString()

        // Three separate colours: the max bar tint, the min bar tint, and the min tip label; each
        // is judged only against the reference lower bound.
        val maxColor: Int =
            ColorHelper.getInstance().getAboveColor(this, spo2Max, reference.spo2Min.toInt())
        val minColor: Int = ColorHelper.getInstance().getAboveAltColor2(
            this,
            spo2Min,
            reference.spo2Min.toInt()
        )
        val minTextColor: Int = (ColorHelper.getInstance().getZeroOrAboveAltColor(
            this,
            spo2Min,
            reference.spo2Min.toInt()
        ))

        // SpO2 bars use a fixed 0–100 scale, so progress is the percentage itself.
        binding.icMeasureRecord.pbSpo2Max.max = 100
        binding.icMeasureRecord.pbSpo2Max.progress = spo2Max
        binding.icMeasureRecord.pbSpo2Max.progressTintList =
            ColorStateList.valueOf(maxColor) // 设置进度条颜色

        binding.icMeasureRecord.tvSpo2Max.text = spo2Max.toString()
        binding.icMeasureRecord.tvSpo2Max.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                formatSpo2Color(spo2Max)
            )
        )


        binding.icMeasureRecord.pbSpo2Min.max = 100
        binding.icMeasureRecord.pbSpo2Min.progress = spo2Min
        binding.icMeasureRecord.tvSpo2Min.text = spo2Min.toString()
        binding.icMeasureRecord.pbSpo2Min.progressTintList =
            ColorStateList.valueOf(minColor) // 设置进度条颜色
        binding.icMeasureRecord.tvSpo2Min.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                formatSpo2Color(spo2Min)
            )
        )
        binding.icMeasureRecord.tvTipSpo2Min.setTextColor(minTextColor)
    }

    /**
     * 绑定报告
     */
    private fun bindConclusion(history: OximeterHistory) {
        // Icons and value texts are activated only when a conclusion exists; labels and icons
        // below are set either way.
        val hasData = history.conclusion != null
        history.conclusion?.let {
            val formatter = WristTextFormatter
            val o2DropCount = it.o2DropCount
            val startTime = Date(history.startTime)
            val endTime = Date(history.endTime)
            // The hourly drop rate is drop count divided by record hours, e.g. 12 drops over 4.0
            // hours gives 3. When hours is zero or less, formatRate returns the raw count.
            val hours = DateUtils2.hoursBetween(startTime, endTime)
            val hourlyRate = formatRate(o2DropCount.toInt(), hours)

            conclusionBinding.iBreathLevel.tvValue2.text =
                formatter.getPerfusionText(this, hourlyRate.toFloat())
            conclusionBinding.i02Level.tvValue2.text = formatter.getSignalLevelText(
                this,
                TextFormatter.formatDecimal(it.o2Percent.toFloat()).toFloat()
            )
            conclusionBinding.iSleepLevel.tvValue2.text =
                formatter.getCountText(this, it.sleepScore.toInt())
            conclusionBinding.iSleepTime.tvValue2.text =
                formatter.formatDuration(this, it.sleepTime.toInt())
            conclusionBinding.i02ReduceTime.tvValue2.text =
                formatter.getSpanRatioText(this, o2DropCount.toInt(), startTime, endTime)
            conclusionBinding.i02Percent.tvValue2.text =
                formatter.getFloatText(this, it.o2Percent.toFloat())

            // Derives a start time from the end time and totalTime taken as seconds. For endTime
            // 10000 ms and totalTime 5 this gives 10000 - 4*1000 = 6000, the first of five
            // one-second samples.
            val startTimeTemp = history.endTime - (it.totalTime.toInt() - 1) * 1000
            if (history.deviceCode != null) {
                val device =
                    DeviceDbManager.findDeviceBySerial(history.deviceCode!!)
                // Records from firmware "1.0.0" devices, and records with no device code, show the
                // derived start; devices found with any other firmware, or not found, show the
                // stored startTime.
                if (device?.firmwareVersion == "1.0.0") {
                    conclusionBinding.iStartTime.tvValue1.text = DateUtils2.formatDate(
                        Date(
                            startTimeTemp
                        ), "yyyy-MM-dd"
                    )
                    conclusionBinding.iStartTime.tvValue2.text = DateUtils2.formatDate(
                        Date(
                            startTimeTemp
                        ), "HH:mm:ss"
                    )
                } else {
                    conclusionBinding.iStartTime.tvValue1.text = DateUtils2.formatDate(
                        Date(
                            history.startTime
                        ), "yyyy-MM-dd"
                    )
                    conclusionBinding.iStartTime.tvValue2.text = DateUtils2.formatDate(
                        Date(
                            history.startTime
                        ), "HH:mm:ss"
                    )
                }
            } else {
                conclusionBinding.iStartTime.tvValue1.text = DateUtils2.formatDate(
                    Date(
                        startTimeTemp
                    ), "yyyy-MM-dd"
                )
                conclusionBinding.iStartTime.tvValue2.text = DateUtils2.formatDate(
                    Date(
                        startTimeTemp
                    ), "HH:mm:ss"
                )
            }

            conclusionBinding.iEndTime.tvValue1.text =
                DateUtils2.formatDate(
                    Date(
                        history.endTime
                    ), "yyyy-MM-dd"
                )
            conclusionBinding.iEndTime.tvValue2.text =
                DateUtils2.formatDate(
                    Date(
                        history.endTime
                    ), "HH:mm:ss"
                )
        }


        // Titles, icons and activation state are applied after the values, whether or not
        // conclusion was present.
        conclusionBinding.iBreathLevel.tvResultTitle.text  = getString(StringRes2.breath_level)
        conclusionBinding.iBreathLevel.ivConclusion.isActivated = hasData
        conclusionBinding.iBreathLevel.tvValue2.isActivated = hasData

        conclusionBinding.i02Level.tvResultTitle.text  = getString(StringRes2.o2_level)
        conclusionBinding.i02Level.ivConclusion.setImageResource(DrawableRes2.ic_o2_level)
        conclusionBinding.i02Level.ivConclusion.isActivated = hasData
        conclusionBinding.i02Level.tvValue2.isActivated = hasData

        conclusionBinding.iSleepLevel.tvResultTitle.text  = getString(StringRes2.sleep_level)
        conclusionBinding.iSleepLevel.ivConclusion.setImageResource(DrawableRes2.ic_sleep_level)
        conclusionBinding.iSleepLevel.ivConclusion.isActivated = hasData
        conclusionBinding.iSleepLevel.tvValue2.isActivated = hasData

        conclusionBinding.iSleepTime.tvResultTitle.text  = getString(StringRes2.sleep_time)
        conclusionBinding.iSleepTime.ivConclusion.setImageResource(DrawableRes2.ic_sleep_time)
        conclusionBinding.iSleepTime.ivConclusion.isActivated = hasData
        conclusionBinding.iSleepTime.tvValue2.isActivated = hasData

        conclusionBinding.i02ReduceTime.tvResultTitle.setTextHtml(getString(StringRes2.o2_reduce_time))
        conclusionBinding.i02ReduceTime.ivConclusion.setImageResource(DrawableRes2.ic_o2_reduce_time)
        conclusionBinding.i02ReduceTime.ivConclusion.isActivated = hasData
        conclusionBinding.i02ReduceTime.tvValue2.isActivated = hasData

        conclusionBinding.i02Percent.tvResultTitle.setTextHtml(getString(StringRes2.o2_percent))
        conclusionBinding.i02Percent.ivConclusion.setImageResource(DrawableRes2.ic_o2_percent)
        conclusionBinding.i02Percent.ivConclusion.isActivated = hasData
        conclusionBinding.i02Percent.tvValue2.isActivated = hasData

        conclusionBinding.iStartTime.tvResultTitle.text  = getString(StringRes2.start_time)
        conclusionBinding.iStartTime.ivConclusion.setImageResource(DrawableRes2.ic_start_time)
        conclusionBinding.iStartTime.ivConclusion.isActivated = hasData
        conclusionBinding.iStartTime.tvValue2.isActivated = hasData
        // Only the start and end rows fill tvValue1 (the date line), so only they make it visible.
        conclusionBinding.iStartTime.tvValue1.isVisible = true

        conclusionBinding.iEndTime.tvResultTitle.text  = getString(StringRes2.end_time)
        conclusionBinding.iEndTime.ivConclusion.setImageResource(DrawableRes2.ic_end_time)
        conclusionBinding.iEndTime.ivConclusion.isActivated = hasData
        conclusionBinding.iEndTime.tvValue2.isActivated = hasData
        conclusionBinding.iEndTime.tvValue1.isVisible = true
    }

    /**
     * Returns the number formatted by TextFormatter.formatDecimal after dividing by hour when hour
     * is positive.
     */
    private fun formatRate(number: Int, hour: Float): String {

        var rate = number.toDouble()
        if (hour > 0) {
            rate /= hour
        }
        return TextFormatter.formatDecimal(rate)
    }

    /**
     * Inclusive on both ends: with a reference range of 60..100, both 60 and 100 count as normal.
     */
    private fun formatPrColor(pr: Int): Int {
        return if (pr in reference.prMin.toInt()..reference.prMax.toInt()) {
            ColorRes2.value_normal
        } else {
            ColorRes2.value_abnormal
        }
    }

    /**
     * Strictly greater than the minimum, so a value equal to it is abnormal, e.g. with spo2Min 90
     * a reading of 90 is abnormal and 91 is normal.
     */
    private fun formatSpo2Color(spo2: Int): Int {
        return if (spo2 > reference.spo2Min.toInt()) {
            ColorRes2.value_normal
        } else {
            ColorRes2.value_abnormal
        }
    }

    /**
     * Fills all three "last" readouts from a single sample; called for the first wave point and
     * again for each chart selection.
     */
    private fun showLatestValues(detail: OximeterDetail) {
        binding.icMeasureRecord.tvSpo2Last.text = detail.spo2.toString()
        binding.icMeasureRecord.tvPiLast.text = detail.pi.toString()
        binding.icMeasureRecord.tvPrLast.text = detail.pr.toString()
    }

    companion object {
        /**
         * The extra key must match the one read in onCreate.
         */
        fun start(context: Context, history: OximeterHistory) {
            val intent = Intent(context, HistoryDetailActivity::class.java)
            intent.putExtra("EXTRA_HISTORY_DETAIL", history as android.os.Parcelable)
            context.startActivity(intent)
        }

    }



    /**
     * 图表选择监听器
     */
    private class ChartSelectionListener(
        private val list: ArrayList<OximeterDetail>,
        private val activity: HistoryDetailActivity
    ) : OnChartValueSelectedListener {

        /**
         * Entry x is a float index into the list given to showWaveData; the range check skips
         * values outside 0 until size, and x 3.0 selects list[3].
         */
        override fun onValueSelected(entry: Entry?, highlight: Highlight?) {

            if (entry!!.x < list.size && entry.x >= 0) {
                activity.showLatestValues(list[entry.x.toInt()])
            }
        }

        /**
         * Clearing the selection leaves the last shown values in place.
         */
        override fun onNothingSelected() {

        }
    }
}
