/*
 * Shows one oximeter history record as a landscape line chart of SpO2 and pulse rate, and lets the
 * user share it as a screenshot or a spreadsheet. Samples come either from a static list cached by
 * start, from the record's own wavePoint, or from a download through DownloadWaveModel whose
 * LiveData delivers them later. Every path ends in showWaveData, which sets the time labels and
 * calls drawChartData to rebuild both data sets, the shared axis bounds and the limit lines. The
 * seek bar and the chart's drag gestures keep each other in step through rangeSliderListener, and
 * both read sample times from oxygenDetails. Alarm limits come from the patient's stored reference
 * when a patient id is known, otherwise from the field defaults.
 */
package com.veldevio.ft_oximeter.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.veldevio.ft_oximeter.databinding.ActivityLandChartBinding
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.model.DownloadWaveModel
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.chart.BarSizeLimits
import com.ks.lib_common.chart.OximeterMarkerView
import com.ks.lib_common.chart.ThresholdLineDataSet
import com.ks.lib_common.chart.TimeAxisFormatter
import com.ks.lib_common.dialog.ListViewDialog
import com.ks.lib_common.viewmodel.injectViewModel
import com.ks.lib_common.widget.SeekBarWithNumber

import app.data.repository.DeviceDbManager

import res.AnimRes2
import res.ColorRes2
import res.DrawableRes2
import res.LayoutIds
import res.StringRes2

import app.convert.OximeterMeasureExporter
import app.convert.DateUtils2.formatDateTime
import app.convert.DateUtils2.formatDate as getDateFormatStr

import app.util2.AppManager
import app.util2.DashPathUtils
import app.util2.DensityUtils
import app.util2.ExcelReader
import app.util2.UrlOpener
import app.util2.ViewUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the chart screen; its own value-selection callbacks at the end of the class have empty
 * bodies.
 */
class LandChartActivity : BaseActivity(), OnChartValueSelectedListener {
    /**
     * Obtained through ViewModelProvider, so the instance is scoped to this activity; onCreate
     * observes its LiveData and uiState before any download is started.
     */
    val downloadWaveModel by lazy { ViewModelProvider(this).get(DownloadWaveModel::class.java) }
    /**
     * Inflated lazily on first access, so onCreate can install the insets listener on binding.root
     * before calling setContentView with the same view.
     */
    val binding by lazy { ActivityLandChartBinding.inflate(layoutInflater) }
    /**
     * Set once in onCreate from the intent extra; the uiState collector compares error paths
     * against its waveUrl.
     */
    private var history: OximeterHistory? = null
    /**
     * Built in setupChart and kept here so onChartGestureEnd can detach it while setting the seek
     * bar's position in code, then attach it again. Only this class can assign it.
     */
    var rangeSliderListener: SeekBarWithNumber.RangeSliderListener? = null
        private set

    /**
     * Icons attached to chart entries by the two alarm helpers: drawableAlarm for values inside
     * the tolerance band, drawableError for values beyond it. Both are loaded in init, which must
     * run before appendChartData reads them.
     */
    private lateinit var drawableAlarm: Drawable
    private lateinit var drawableError: Drawable
    /**
     * Every sample shown, in chart order: an entry's x equals its index here, so the selection and
     * slider handlers index this list directly. It is filled from either the LiveData or the
     * record's wavePoint.
     */
    val oxygenDetails = arrayListOf<OximeterDetail>()

    /**
     * Y bounds shared by both axes. They start at the BarSizeLimits sizes, appendChartData
     * recomputes them from each sample's pulse rate, and drawChartData applies them afterwards.
     */
    private var axisMax = BarSizeLimits.maxSize
    private var axisMin = BarSizeLimits.minSize

    /**
     * Defaults used when no patient reference is found; onCreate may overwrite these three. With
     * the defaults a pulse rate of 60..100 is normal, 50..59 or 101..110 is an alarm and anything
     * else an error; SpO2 of 95 or more is normal, 90..94 an alarm, below 90 an error.
     */
    private var prMaxLimit = 100
    private var prMinLimit = 60
    private var spo2MinLimit = 95
    /**
     * Widths of the alarm bands: below the minimum for SpO2, on both sides of the range for pulse
     * rate.
     */
    private val spo2Tolerance = 5
    private val prTolerance = 10

    companion object {
        /**
         * Static handoff for a sample list passed outside the intent; onCreate copies it into the
         * record's wavePoint and onDestroy clears it.
         */
        private var pendingWaveDetails: ArrayList<OximeterDetail>? = null
        /**
         * Caches details before starting, so the new instance can read them in onCreate; passing
         * null clears any list left from an earlier call. The record travels as a Parcelable extra
         * under EXTRA_HISTORY_DETAIL.
         */
        fun start(context: Context, history: OximeterHistory, details: ArrayList<OximeterDetail>? = null) {
            cachePendingWaveDetails(details)
            val intent = Intent(context, LandChartActivity::class.java)
            intent.putExtra("EXTRA_HISTORY_DETAIL", history as android.os.Parcelable)
            context.startActivity(intent)
        }

        fun cachePendingWaveDetails(details: ArrayList<OximeterDetail>?) {
            pendingWaveDetails = details
        }
    }

    /**
     * Order matters here: the insets listener and setContentView come first, the LiveData and
     * uiState observers are registered before any download starts, the limits are loaded before
     * init and setupChart, and the data path runs last so showWaveData finds the marker view and
     * the limits in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // **根布局内部 padding（避免系统栏挡）**
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val status = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // systemBars covers both the status bar and the navigation bar, so its right and
            // bottom values include a navigation bar docked on either side in landscape.
            val all = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 让遮罩只盖到状态栏
            binding.icTitle.statusBarBackgroundView.layoutParams.height = status.top
            binding.icTitle.statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(binding.icTitle.statusBarBackgroundView.context, ColorRes2.themeColor)
            )
            // 横屏：左侧按状态栏 pad，右/底按系统栏 pad，顶部保持原值（状态栏交给遮罩）
            v.updatePadding(
                left   = status.left,
                right  = all.right,
                top    = v.paddingTop,
                bottom = all.bottom
            )

            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        setContentView(binding.root)
        injectViewModel()
        // API 33 added the typed getParcelableExtra; older versions use the deprecated form. The
        // !! throws if the activity was started without the extra, so start is the expected entry
        // point.
        val historyDetail = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("EXTRA_HISTORY_DETAIL", OximeterHistory::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<OximeterHistory>("EXTRA_HISTORY_DETAIL")!!
        }
        history = historyDetail
        // A non-null cached list replaces whatever wavePoint the parceled record carried.
        pendingWaveDetails?.let { details ->
            historyDetail.wavePoint = details
        }

        // Receives downloaded samples. A non-null list is appended to oxygenDetails and drawn;
        // null leaves the failure message as the chart's no-data text.
        downloadWaveModel.getWaveLiveData().observe(this) { details ->
            if (details != null) {
                oxygenDetails.addAll(details)
                showWaveData(details)
            } else {
                binding.chartPr.setNoDataText(getString(StringRes2.waveLoadFailed))
            }
        }

        // Collects uiState for the activity's lifetime; only an error whose path equals this
        // record's waveUrl and that carries a throwable changes the no-data text.
        lifecycleScope.launch {
            downloadWaveModel.uiState.collect { uiState ->
                when(uiState) {
                    is IUiState.Error -> {
                        if (uiState.path == history?.waveUrl) {
                            if (uiState.throwable != null) {
                                withContext(Dispatchers.Main) {
                                    binding.chartPr.setNoDataText(getString(StringRes2.waveLoadFailed))
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // When a patient is signed in, the stored reference replaces the three default limits,
        // truncated to Int by toInt.
        val loginImpl = LoginImpl.getInstance()
        loginImpl?.patientId?.let { patientId ->
            DeviceDbManager.getOximeterReference(patientId).let {
                spo2MinLimit = it.spo2Min.toInt()
                prMinLimit = it.prMin.toInt()
                prMaxLimit = it.prMax.toInt()
            }
        }
        init()
        setupChart()

        // With samples already present the chart is drawn at once; otherwise the loading text
        // shows until the LiveData delivers. The download key joins device code and start time
        // with an underscore, so code D1 and start 42 give D1_42. A null waveUrl starts no
        // download and the loading text stays.
        history?.let {
            if (it.wavePoint != null) {
                oxygenDetails.addAll(it.wavePoint!!)
                showWaveData(it.wavePoint!!)
            } else {
                binding.chartPr.setNoDataText(getString(StringRes2.waveLoading))
                it.waveUrl?.let { wavePath ->
                    val startTime = "${it.deviceCode}_${it.startTime}"
                    downloadWaveModel.downloadWave(startTime, wavePath)
                }
            }
        }
    }

    /**
     * Drops the static reference to the sample list when this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingWaveDetails = null
    }

    /**
     * Wires the title bar and share action and loads the alarm icons; the !! throws if either
     * drawable cannot be loaded.
     */
    private fun init() {
        binding.icTitle.tvRight.text = getString(StringRes2.share)
        binding.icTitle.tvRight.setOnClickListener {
            showShareDialog()
        }
        drawableAlarm = ContextCompat.getDrawable(this, DrawableRes2.icAlarm)!!
        drawableError = ContextCompat.getDrawable(this, DrawableRes2.icError)!!
        binding.run {
            icTitle.tvTitle.text = getString(StringRes2.chartTitle)
            icTitle.ivBack.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Maps a pulse rate to its entry icon: null inside minPr..maxPr, the alarm icon within
     * prTolerance beyond either end, otherwise the error icon. With 60..100, 105 gives the alarm
     * icon and 115 the error icon.
     */
    private fun getPrAlarmDrawable(
        pr: Int,
        minPr: Int,
        maxPr: Int
    ): Drawable? {
        return when {
            pr in minPr..maxPr -> null
            pr in (minPr - prTolerance)..(maxPr + prTolerance) -> drawableAlarm
            else -> drawableError
        }
    }

    /**
     * SpO2 has only a lower limit. With minSpo2 95, 96 gives null, 92 the alarm icon and 89 the
     * error icon; the upper end 95 of the second range is already taken by the first branch.
     */
    private fun getSpo2AlarmDrawable(spo2: Int, minSpo2: Int): Drawable? {
        return when {
            spo2 >= minSpo2 -> null
            spo2 in (minSpo2 - spo2Tolerance)..minSpo2 -> drawableAlarm
            else -> drawableError
        }
    }

    /**
     * Configures the chart, its three axes, the marker and the listeners that tie the chart and
     * the seek bar together. It must run before showWaveData, which casts the chart's marker to
     * OximeterMarkerView.
     */
    private fun setupChart() {
        binding.chartPr.apply {
            setOnChartValueSelectedListener(this@LandChartActivity)
            description.isEnabled = false
            setTouchEnabled(true)
            dragDecelerationFrictionCoef = 0.9f
            legend.isEnabled = false
            setBackgroundColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.chartBackground))
            setGridBackgroundColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.chartBackground))
            setDrawGridBackground(true)
            setHighlightPerDragEnabled(true)
            // Keeps x labels at least 5 samples apart, with about 7 labels per view.
            xAxis.granularity = 5f
            xAxis.setLabelCount(7)

            legend.form = Legend.LegendForm.LINE
            legend.textSize = 11f
            legend.textColor = ContextCompat.getColor(this@LandChartActivity, ColorRes2.legendText)
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
        }
        val xAxis = binding.chartPr.xAxis
        xAxis.apply {
            textSize = 11f
            textColor = ContextCompat.getColor(this@LandChartActivity, ColorRes2.legendText)
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(true)
            setGridDashedLine(DashPathUtils.getGridDashedLine())
            enableAxisLineDashedLine(20F, 5F, 0F)
            textColor = ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisText)
            setAxisLineColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisLine))
            setAxisLineWidth(ViewUtils.dpToPx(binding.root, 0.25f))
            setGridColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisLine))
            setGridLineWidth(ViewUtils.dpToPx(binding.root, 0.25f))
        }
        val yLeftAxis = binding.chartPr.axisLeft
        yLeftAxis.apply {
            textColor = ColorTemplate.getHoloBlue()
            // Initial bounds from the fields; drawChartData sets both axes again after the data
            // pass has recomputed them.
            this.axisMaximum = axisMax.toFloat()
            this.axisMinimum = axisMin.toFloat()
            setDrawGridLines(true)
            isGranularityEnabled = true
            setGridDashedLine(DashPathUtils.getGridDashedLine())
            enableAxisLineDashedLine(20F, 5F, 0F)
            textColor = ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisText)
            setAxisLineColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisLine))
            setAxisLineWidth(ViewUtils.dpToPx(binding.root, 0.25f))
            setGridColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisLine))
            setGridLineWidth(ViewUtils.dpToPx(binding.root, 0.25f))
        }
        val yRightAxis = binding.chartPr.axisRight
        yRightAxis.apply {
            textColor = Color.RED
            this.axisMaximum = axisMax.toFloat()
            this.axisMinimum = axisMin.toFloat()
            setDrawGridLines(false)
            setDrawZeroLine(false)
            isGranularityEnabled = false
            enableAxisLineDashedLine(20F, 5F, 0F)
            textColor = ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisText)
            setAxisLineColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisLine))
            setAxisLineWidth(ViewUtils.dpToPx(binding.root, 0.25f))
            setGridColor(ContextCompat.getColor(this@LandChartActivity, ColorRes2.axisLine))
            setGridLineWidth(ViewUtils.dpToPx(binding.root, 0.25f))
        }

        // The marker shows details for the highlighted entry; showWaveData and appendChartData
        // hand it the sample list, and the offset shifts it 100 px down from the touch point.
        val markerView = OximeterMarkerView(this, LayoutIds.layoutMarkerDetail, DrawableRes2.markerBackground)
        markerView.chartView = binding.chartPr
        markerView.setOffset(0f, 100f)
        binding.chartPr.marker = markerView
        binding.chartPr.isDragDecelerationEnabled = true
        // This value is the one in effect, replacing the 0.9 set at the start of this method.
        binding.chartPr.dragDecelerationFrictionCoef = 0.3f
        binding.chartPr.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {

            }

            override fun onChartGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // After a drag or zoom ends, turns the leftmost visible x into a percentage for
                // the seek bar. Samples per set is entryCount divided by the set count, so with 2
                // sets of 2000 entries and lowestVisibleX 500 the bar shows 500 / 2000 * 100 = 25.
                // The listener is detached while defaultSelected is set and attached again
                // afterwards.
                if (binding.chartPr.data != null && binding.chartPr.data.dataSetCount > 0) {
                    binding.sbn.rangeSliderListener = null
                    var progressSBN =
                        binding.chartPr.lowestVisibleX / (binding.chartPr.data.entryCount / binding.chartPr.data.dataSetCount) * 100
                    binding.sbn.defaultSelected = progressSBN.toInt()
                    binding.sbn.rangeSliderListener = rangeSliderListener
                }
            }

            override fun onChartLongPressed(me: MotionEvent) {
            }

            override fun onChartDoubleTapped(me: MotionEvent) {

            }

            override fun onChartSingleTapped(me: MotionEvent) {
            }

            override fun onChartFling(
                me1: MotionEvent,
                me2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) {
            }

            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
            }
        }

        binding.chartPr.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entry x is the sample index, so the selected point's time comes straight from
                // oxygenDetails.
                binding.tvCurrentTime.text = formatDateTime(Date(oxygenDetails[e.x.toInt()].time))
            }

            override fun onNothingSelected() {
            }
        })

        // Starts the bar at the left edge, matching moveViewToX(0) in drawChartData.
        binding.sbn.defaultSelected = 0
        // Maps a slider percentage back to a sample index with integer arithmetic: 4000 entries
        // over 2 sets at 30 percent gives 2000 * 30 / 100 = 600, so the view scrolls to x 600. The
        // index used for the time label is clamped to 0..oxygenDetails.size - 1.
        rangeSliderListener = SeekBarWithNumber.RangeSliderListener {
            if (binding.chartPr.lineData != null) {
                val scaleTimes: Float =
                    (binding.chartPr.lineData.entryCount / (binding.chartPr.lineData.dataSets.size) * it / 100).toFloat()
                binding.chartPr.moveViewToX(scaleTimes.toFloat())
                val currentPosition = if (scaleTimes < 0) {
                    0f
                } else {
                    if (scaleTimes >= oxygenDetails.size && scaleTimes > 0) {
                        (oxygenDetails.size - 1).toFloat()
                    } else {
                        scaleTimes
                    }
                }
                binding.tvCurrentTime.text =
                    formatDateTime(Date(oxygenDetails[currentPosition.toInt()].time))
            }
        }
        binding.sbn.rangeSliderListener = rangeSliderListener
    }

    /**
     * Entry point for drawing a sample list: ignores an empty list, picks the x label formatter,
     * hands the list to the marker, fills the start, current and end labels from the first and
     * last samples, then redraws the chart.
     */
    fun showWaveData(oxygenDetailModels: ArrayList<OximeterDetail>) {
        if (oxygenDetailModels.size > 0) {
            // Label granularity comes from the spacing of the first two samples, whose times are
            // in milliseconds. A gap over 3 s uses 5, otherwise 1. With a single point the
            // formatter default is used.
            val timeAxisFormatter: TimeAxisFormatter = if (oxygenDetailModels.size >= 2) {
                val firsTime = oxygenDetailModels[0].time
                val secondTime = oxygenDetailModels[1].time
                // The !! throws if either of the first two samples has no time. Division is
                // integer, so a 3999 ms gap counts as 3 s and still gives scale 1.
                val differenceSeconds = (secondTime!! - firsTime!!) / 1000L
                if (differenceSeconds > 3) {
                    TimeAxisFormatter(scale = 5)
                } else {
                    TimeAxisFormatter(scale = 1)
                }
            } else {
                TimeAxisFormatter()
            }
            binding.chartPr.xAxis.valueFormatter = timeAxisFormatter
            // This cast relies on setupChart having installed an OximeterMarkerView.
            val markerView = binding.chartPr.marker as OximeterMarkerView
            markerView.oximeterDetails = oxygenDetailModels

            binding.tvStartTime.text = formatDateTime(Date(oxygenDetailModels[0].time))
            binding.tvCurrentTime.text = formatDateTime(Date(oxygenDetailModels[0].time))
            binding.tvEndTime.text = formatDateTime(Date(oxygenDetailModels[oxygenDetailModels.size - 1].time))

            drawChartData(oxygenDetailModels)
        }
    }

    /**
     * Builds one SpO2 entry and one pulse-rate entry per sample, x being the index within details,
     * and recomputes the axis bounds from each pulse rate. If the chart already holds data the
     * entries go into its two existing sets; otherwise two ThresholdLineDataSet objects are
     * created, styled and installed.
     */
    private fun appendChartData(details: ArrayList<OximeterDetail>?) {
        if (details == null || details.size == 0) {
            return
        }
        val values1 = ArrayList<Entry>()
        val values2 = ArrayList<Entry>()

        for (i in details.indices) {
            val bean = details[i]
            // Bounds follow pulse rate only, since both axes share them. A pulse rate of 0 leaves
            // axisMin as it is, so zero readings do not pull the bottom down; bean.pr!! throws
            // when a sample has no pulse rate.
            axisMax = BarSizeLimits.ceilToMaxSize(
                OximeterMeasureExporter.max(
                    axisMax,
                    bean.pr!!
                )
            )
            axisMin = BarSizeLimits.floorToMinSize(
                OximeterMeasureExporter.min(
                    axisMin,
                    if ((bean.pr != null) && (bean.pr == 0)) axisMin else bean.pr!!
                )
            )
            // The !! throws when a sample has no SpO2 value.
            val spo2 = bean.spo2!!.toFloat()
            val spo2Drawable = getSpo2AlarmDrawable(bean.spo2!!, spo2MinLimit)
            // 将SpO2坐标点、预警图标添加到集合中
            values1.add(
                Entry(
                    i.toFloat(),
                    spo2,
                    spo2Drawable
                )
            )
            val pr = bean.pr!!.toFloat()
            val prDrawable = getPrAlarmDrawable(bean.pr!!, prMinLimit, prMaxLimit)
            // 将脉率坐标点、预警图标添加到集合中
            values2.add(
                Entry(
                    i.toFloat(),
                    pr,
                    prDrawable
                )
            )
        }
        // The marker receives this batch, replacing the list showWaveData gave it.
        val oximeterMarkerView = binding.chartPr.marker as OximeterMarkerView
        oximeterMarkerView.oximeterDetails = details
        var spo2Set: ThresholdLineDataSet
        var prSet: ThresholdLineDataSet
        // Index 0 is SpO2 and 1 is pulse rate, matching the order in which the else branch adds
        // them; the casts assume both sets were created there.
        if (binding.chartPr.data != null &&
            binding.chartPr.data.dataSetCount > 0
        ) {
            spo2Set = (binding.chartPr.data as LineData).getDataSetByIndex(0) as ThresholdLineDataSet
            prSet = (binding.chartPr.data as LineData).getDataSetByIndex(1) as ThresholdLineDataSet
            if (spo2Set.values != null && prSet.values != null) {
                spo2Set.values.addAll(values1)
                prSet.values.addAll(values2)
            } else {
                spo2Set.values = values1
                prSet.values = values2
            }

            // Thresholds are applied again on each append so they follow the current limit fields;
            // the pulse-rate set gets prMinLimit as upperThreshold and prMaxLimit as
            // lowerThreshold, the same as when it is created.
            spo2Set.upperThreshold = spo2MinLimit
            prSet.upperThreshold = prMinLimit
            prSet.lowerThreshold = prMaxLimit
            prSet.tolerance = 10
            prSet.normalColor = ContextCompat.getColor(this, ColorRes2.prNormal)
            // Data, chart and view are notified in this order so the sets' bounds are recomputed
            // before the redraw.
            binding.chartPr.data.notifyDataChanged()
            binding.chartPr.notifyDataSetChanged()
            binding.chartPr.invalidate()
        } else {
            // create a dataset and give it a type
            spo2Set = ThresholdLineDataSet(this, values1, "SpO2")
            // SpO2 gets only an upper threshold, matching its one-sided limit, and is plotted
            // against the left axis.
            spo2Set.upperThreshold = spo2MinLimit
            spo2Set.axisDependency = YAxis.AxisDependency.LEFT
            // Colors in normal, alarm, error order, the same order used for the pulse-rate set.
            spo2Set.setColors(
                *intArrayOf(
                    ContextCompat.getColor(this, ColorRes2.spo2Normal),
                    ContextCompat.getColor(this, ColorRes2.alarm),
                    ContextCompat.getColor(this, ColorRes2.error)
                )
            )
            spo2Set.valueTextColor = ContextCompat.getColor(this, ColorRes2.axisText)
            spo2Set.setCircleColor(ContextCompat.getColor(this, ColorRes2.themeColor))
            spo2Set.lineWidth = 3.5f
            spo2Set.circleRadius = 3f
            spo2Set.fillAlpha = 65
            spo2Set.setDrawValues(false)
            spo2Set.fillColor = ColorTemplate.getHoloBlue()

            spo2Set.highLightColor = ContextCompat.getColor(this, ColorRes2.highlight)
            spo2Set.setDrawCircleHole(false)

            // Pulse rate is plotted against the right axis with a tolerance of 10, the same width
            // as prTolerance used for its icons.
            prSet = ThresholdLineDataSet(this, values2, "PR")
            prSet.upperThreshold = prMinLimit
            prSet.lowerThreshold = prMaxLimit
            prSet.normalColor = ContextCompat.getColor(this, ColorRes2.prNormal)
            prSet.tolerance = 10
            prSet.axisDependency = YAxis.AxisDependency.RIGHT
            prSet.setColors(
                ContextCompat.getColor(this, ColorRes2.prNormal),
                ContextCompat.getColor(this, ColorRes2.alarm),
                ContextCompat.getColor(this, ColorRes2.error)
            )
            prSet.valueTextColor = ContextCompat.getColor(this, ColorRes2.axisText)
            prSet.setCircleColor(ContextCompat.getColor(this, ColorRes2.themeColor))
            prSet.lineWidth = 3.5f
            prSet.circleRadius = 3f
            prSet.fillAlpha = 65
            prSet.setDrawValues(false)
            prSet.fillColor = ContextCompat.getColor(this, ColorRes2.prNormal)

            prSet.highLightColor = ContextCompat.getColor(this, ColorRes2.highlight)
            prSet.setDrawCircleHole(false)

            // This order fixes the indices read back in the append branch: 0 is SpO2, 1 is pulse
            // rate.
            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            dataSets.add(spo2Set)
            dataSets.add(prSet)

            val data = LineData(dataSets)

            // set data
            data.setValueTextColor(ContextCompat.getColor(this, ColorRes2.legendText))
            data.setValueTextSize(9f)
            // fitScreen resets any zoom before the new data is set, and the visible maximum caps
            // one view at 1000 samples.
            binding.chartPr.fitScreen()
            binding.chartPr.xAxis.granularity = 5f
            binding.chartPr.xAxis.setLabelCount(7)
            binding.chartPr.data = data
            binding.chartPr.setVisibleXRangeMaximum(1000f)
            binding.chartPr.notifyDataSetChanged()
            binding.chartPr.invalidate()
        }
    }

    /**
     * Clearing the chart first sends appendChartData into its creation branch. It then applies the
     * recomputed bounds to both axes, adds the SpO2 minimum as a limit line on the left axis and
     * the pulse-rate minimum and maximum on the right, and allows 30 to 1000 samples per view.
     */
    private fun drawChartData(details: ArrayList<OximeterDetail>?) {
        binding.chartPr.setData(null)
        appendChartData(details)
        // Set after appendChartData because that pass updates axisMax and axisMin.
        binding.chartPr.getAxisRight().setAxisMaximum(axisMax.toFloat())
        binding.chartPr.getAxisRight().setAxisMinimum(axisMin.toFloat())
        binding.chartPr.getAxisLeft().setAxisMaximum(axisMax.toFloat())
        binding.chartPr.getAxisLeft().setAxisMinimum(axisMin.toFloat())
        val spO2Line = LimitLine(spo2MinLimit.toFloat(), "$spo2MinLimit")
        spO2Line.lineColor =
            ContextCompat.getColor(this, ColorRes2.spo2Limit)
        spO2Line.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
        spO2Line.enableDashedLine(20f, 5f, 0f)
        spO2Line.lineWidth = 1.5f
        spO2Line.textColor = ContextCompat.getColor(this, ColorRes2.spo2Limit)
        binding.chartPr.getAxisLeft().addLimitLine(spO2Line)

        val prMaxLine = LimitLine(prMaxLimit.toFloat(), "$prMaxLimit")
        val prMinLine = LimitLine(prMinLimit.toFloat(), "$prMinLimit")
        prMaxLine.lineColor = ContextCompat.getColor(this, ColorRes2.prLimit)
        prMinLine.lineColor = ContextCompat.getColor(this, ColorRes2.prLimit)
        prMaxLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        prMinLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        prMaxLine.enableDashedLine(20f, 5f, 0f)
        prMinLine.enableDashedLine(20f, 5f, 0f)
        prMaxLine.lineWidth = 1.5f
        prMinLine.lineWidth = 1.5f
        prMaxLine.textColor = ContextCompat.getColor(this, ColorRes2.prLimit)
        prMinLine.textColor = ContextCompat.getColor(this, ColorRes2.prLimit)
        // 将限制线添加到右轴
        binding.chartPr.getAxisRight().addLimitLine(prMaxLine)
        binding.chartPr.getAxisRight().addLimitLine(prMinLine)

        // Scrolling to x 0 matches the seek bar's starting position of 0 set in setupChart.
        binding.chartPr.moveViewToX(0f)
        binding.chartPr.setVisibleXRangeMaximum(1000f)
        binding.chartPr.setVisibleXRangeMinimum(30f)  // 最小30点
    }

    /**
     * Writes oxygenDetails to an .xls file on an IO thread, then shares it; shareFile hides the
     * progress dialog on the UI thread. With no samples it only hides the dialog opened by
     * showShareDialog.
     */
    private fun exportWave() {
        if (oxygenDetails.isEmpty()) {
            hideDialog()
        } else {
            Observable.just(1)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // 1. 获取目录
                    val fileDir = MainImpl.instance.getWavePath()
                    // The name is ks- followed by the current time in the given pattern, placed in
                    // the wave directory from MainImpl.
                    val filePath = "${fileDir}/ks-${
                        getDateFormatStr(
                            Date(),
                            "yyyy-MM-dd HH:mm:ss"
                        )
                    }.xls"
                    val file = File(filePath)
                    ExcelReader.writeWaveToExcels(this, oxygenDetails, file)
                    shareFile(file.path, "*/*")
                }, { e ->
                    e.printStackTrace()
                    // A failure prints the stack trace and hides the dialog on the UI thread;
                    // nothing else is shown.
                    runOnUiThread { hideDialog() }
                })
        }
    }

    /**
     * 保存截屏图片
     */
    fun saveScreenshot() {
        // The image name is the user name, taken from the member's nick name, then name, then the
        // login user name, followed by the current time formatted with Locale.US.
        val decimalFormat: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss",
            Locale.US
        )
        val homeImpl = HomeImpl.getInstance()
        val memberInfo = homeImpl?.memberInfo
        var reallyUserName = if (memberInfo != null) {
            memberInfo.nickName ?: memberInfo.name ?: LoginImpl.getInstance()?.userName
        } else {
            LoginImpl.getInstance()?.userName
        }
        val fileName: String? = ("${MainImpl.instance.getWavePath()}/$reallyUserName"
                + decimalFormat.format(Date())
                + ".png")
        // 截屏设置
        // 获取根View
        val rootView = window.decorView.rootView
        // Captures the whole window through the view drawing cache on the UI thread; a worker
        // thread compresses the bitmap, and the cache is released on the UI thread afterwards.
        rootView.isDrawingCacheEnabled = true
        rootView.buildDrawingCache()
        val bitmap = rootView.drawingCache
        showDialog()
        Thread {
            // A null capture only hides the dialog; the cache cleanup after this block still runs.
            if (bitmap == null) {
                runOnUiThread { hideDialog() }
                // 直接结束
            } else {
                try {
                    // PNG is lossless, so the quality value 100 has no effect; use closes the
                    // stream even if compress throws.
                    FileOutputStream(fileName).use { fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    }
                    // 处理文件
                    shareFile(fileName!!, "image/*")
                } catch (e: Exception) {
                    e.printStackTrace()
                    runOnUiThread { hideDialog() }
                }
            }
            // 清除缓存
            runOnUiThread {
                rootView.destroyDrawingCache()
                rootView.isDrawingCacheEnabled = false
            }
        }.start()
    }

    /**
     * 文件共享
     *
     * @param filePath 文件路径
     */
    fun shareFile(filePath: String?, mimeType: String?) {
        // May run on a worker thread; only hiding the dialog and starting the chooser are moved to
        // the UI thread. The chooser opens only when some app can resolve the send intent,
        // otherwise a toast is shown.
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_SEND)
        val uri: Uri = UrlOpener.getUriForFile(this, file)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setType(mimeType)
        runOnUiThread {
            hideDialog()
            if (AppManager.getInstance().isIntentResolvable(intent)) {
                startActivity(Intent.createChooser(intent, getString(StringRes2.share)))
                overridePendingTransition(AnimRes2.enter, AnimRes2.exit)
            } else {
                ViewUtils.showToast(this, StringRes2.noShareApp)
            }
        }
    }

    /**
     * Offers two items, index 0 screenshot and index 1 export; any selection without 0 runs the
     * export. Both paths show the progress dialog first, and the chosen path hides it. The dialog
     * is half the screen wide and closes on selection or an outside tap.
     */
    fun showShareDialog() {
        val items: ArrayList<ListViewDialog.SimpleListItemModel?> = ArrayList<ListViewDialog.SimpleListItemModel?>()
        items.add(ListViewDialog.SimpleListItemModel(getString(StringRes2.screenshot)))
        items.add(ListViewDialog.SimpleListItemModel(getString(StringRes2.exportData)))
        ListViewDialog.Builder(this)
            .setDimissFlagOnSelect(true)
            .setTitle(null)
            .setWidth(DensityUtils.getWidth(this) / 2)
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .setListener(object : ListViewDialog.ItemSelectListener {
                override fun onItemsSelected(index: List<Int>) {
                    if (index.contains(0)) {
                        showDialog()
                        saveScreenshot()
                    } else {
                        showDialog()
                        exportWave()
                    }
                }
            })
            .create(items.filterNotNull())
    }

    /**
     * Interface callbacks with empty bodies.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }
}
