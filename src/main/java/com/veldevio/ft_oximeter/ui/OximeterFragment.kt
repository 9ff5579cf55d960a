/*
 * Shows live readings from a Bluetooth pulse oximeter and lets the user bind, unbind, authorize
 * and configure the device. The BLE controller comes from createBleDevice. createCmdController
 * then picks a command controller by device-name prefix, attaches the BLE controller to it as
 * operator and registers this fragment as its listener. Wave packets arrive in onWaveGet and go
 * into waveQueue. dealWave polls that queue on an IO flow and WaveQueueDrainer passes each packet
 * to onGetPlethData for the pleth chart. Readings arrive in onPersonSignGet and go to
 * showMeasureData, judgeDataStatus and addSpo2PrToChart, which rescales the trend chart through
 * regulatingChartAxis. The isMeasure flag, the queues and measureRecords are shared by these
 * paths, and resetMeasureData clears all of them together on disconnect, unbind, probe loss or an
 * empty resume.
 */
package com.veldevio.ft_oximeter.ui

import app.oximeter.sleep.AlarmDialogHelper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import authorize.AuthorizeListener
import app.ble.scan.ColorHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.veldevio.ft_oximeter.ble.OximeterController
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6100ControlImpl
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6120ControlImpl
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.FragmentOximeterBinding
import com.veldevio.ft_oximeter.ui.wrist.SleepActivity
import com.veldevio.ft_oximeter.ui.wrist.StepActivity
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.DeviceSetting
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.db.model.DeviceUnbindModel
import com.veldevio.lib_base.db.model.PersonInfoModel
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.veldevio.lib_base.vm.ToastDisplayer
import com.veldevio.lib_ble.BaseBleFragment
import com.veldevio.lib_ble.BleDeviceModelNames
import com.veldevio.lib_ble.BleForegroundService
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.device.BleDeviceController
import com.veldevio.lib_ble.localizeDeviceName
import com.veldevio.lib_ble.widget.BleStatusView
import com.ks.lib_common.chart.BarSizeLimits
import com.ks.lib_common.chart.MyDetailMarkerView
import com.ks.lib_common.chart.TimeAxisFormatter
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import com.polidea.rxandroidble2.RxBleDevice
import cmdcode.OximeterCmdCode as OximeterCmdAlias
import cmdcode.OximeterCmdCode
import control.OximeterControl
import app.data.repository.DeviceDbManager
import app.ui.dialog.SyncProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.device.CommandListener
import res.ColorRes
import res.DrawableIconRes
import res.DrawableRes2
import res.LayoutIds
import res.StringRes2
import ble.status.BleStatusHelper
import app.util2.DashPathUtils
import app.util2.HistoryEntryBinder
import app.util2.NotificationHelper
import util.dpToPx
import util.showToast
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.collections.removeFirstOrNull
import kotlin.math.abs

/**
 * Implements the BLE status view, command and authorize listener interfaces, so the controllers
 * and dialogs it creates call back into it. It also overrides the BaseBleFragment hooks for
 * creating devices and handling the device lifecycle.
 */
@Suppress("PrivatePropertyName")
class OximeterFragment : BaseBleFragment(), BleStatusView.BleStatusListener, CommandListener, AuthorizeListener {

    /**
     * Only "4" and "5" are acted on. "5" shows the sleep and step buttons, scans for ksM6200pName,
     * and uses the wrist icon and wrist notification title. "4" scans for the finger-style model
     * names. It is lateinit and is assigned in onCreate before super.onCreate, so getDeviceType
     * already has a value for anything the base class does from that point on.
     */
    private lateinit var deviceType: String

    override fun getDeviceType(): String {
        return deviceType
    }

    /**
     * Inflated on first access and then kept for the life of the fragment instance, so every chart
     * and view method below works on the same views that onCreateView returns.
     */
    val binding: FragmentOximeterBinding by lazy {
        FragmentOximeterBinding.inflate(
            layoutInflater
        )
    }

    /**
     * These lateinit view models are read through getScannerModel and getPersonInfoViewModel.
     * onCreateView calls injectViewModel() before super.onCreateView so that they are set before
     * the base class can ask for them.
     */
    @VMScope(scopeName = "SCANNER")
    lateinit var scannerViewModel: ScannerViewModel

    /**
     * Read by the base class through getPersonInfoViewModel.
     */
    @VMScope(scopeName = "DEVICE_PAGE")
    lateinit var personInfoModel: PersonInfoModel

    /**
     * Its uiState is collected by UnbindStateCollector for the whole view lifecycle.
     */
    @VMScope(scopeName = "OXIMETER")
    lateinit var deviceUnbindModel: DeviceUnbindModel

    /**
     * Holds only the BindStateCollector collection, so it can be cancelled separately from the
     * unbind collection.
     */
    private var job: Job? = null

    override fun getScannerModel(): ScannerViewModel {
        return scannerViewModel
    }

    override fun getBleStatusView(): BleStatusView =
        binding.iBleStatus

    override fun getPersonInfoViewModel(): PersonInfoModel {
        return personInfoModel
    }

    // 测量的spo2的最小值，用于提示超出范围
    var minSpo2 = 0

    // 测量的pr的最小值，用于提示超出范围
    var minPr = 0

    // 测量的pr的最大值，用于提示超出范围
    var maxPr = 0

    // 设备参考，用于提示超出范围
    var deviceReference: OximeterReference? = null

    /**
     * Loaded from the database in refreshSetting; its isAppAlarm flag is copied into the
     * isAppAlarm field.
     */
    var deviceSetting: DeviceSetting? = null

    var deviceCode: String? = null

    /**
     * Created on the first showProgressDialog call and reused afterwards, so a single dialog
     * instance shows, updates and dismisses every sync.
     */
    private var syncDialog: SyncProgressDialog? = null

    /**
     * The command controller picked in createCmdController. Its operator is the BLE controller and
     * it reports back through this fragment's listener methods. It is set to null on unbind.
     */
    var oximeterController: OximeterControl? = null

    /**
     * The pleth chart keeps at most 128 points and always shows a window exactly 128 x-units wide,
     * so the waveform scrolls at a fixed horizontal scale.
     */
    private val MAX_VISIBLE_COUNT_WAVE = 128

    // spo2 提示区间步长
    private val SPO2_STEP = 5

    /**
     * A PR up to 10 beyond either reference bound gets the warning icon and anything farther gets
     * the alarm icon. For example, with minPr 50 and maxPr 120, a PR of 45 or 128 gets the warning
     * icon and a PR of 35 gets the alarm icon.
     */
    private val ALARM_PR_STEP = 10

    // spo2坐标轴最大值和最小值的差值
    private val INTERVAL_OF_SPO2 = 30

    // pr坐标轴最大值和最小值的差值
    private val INTERVAL_OF_PR = 80
    /**
     * Number of placeholder points at y = -1 that initNumberDataSetForView puts into each trend
     * set before real readings arrive.
     */
    private val INIT_DATA_COUNT = 30

    /**
     * Width of the visible window on the trend chart. It also caps measureRecords: the oldest
     * record is dropped only once the list is larger than 20 and a new one is then added, so the
     * list can hold 21 records.
     */
    private val MAX_DATA_COUNT = 20

    // 最近的30个数据点的spo2值
    val spo2Queue = LinkedList<Int>()

    // 最近的30个数据点的pr值
    val prQueue = LinkedList<Int>()

    /**
     * A concurrent queue because onWaveGet adds to it while the dealWave flow polls it on
     * Dispatchers.IO.
     */
    val waveQueue = ConcurrentLinkedQueue<ByteArray>()
    /**
     * Serial number of the last wave packet accepted. A packet with the same serial as the
     * previous one is dropped. It is reset to -1 so the next packet is always accepted.
     */
    var lastWaveCounter = -1
    /**
     * The same list instance is handed to the trend chart's marker view in addSpo2PrToChart, so
     * the marker can show details for the plotted points. The copy-on-write list lets it be read
     * while new records are appended.
     */
    val measureRecords = CopyOnWriteArrayList<OximeterDetail>()

    // 报警音间隔
    val alarmTimeInterval = 5 * 1000
    /**
     * Starts at creation time, so no out-of-range notification can be sent during the first 5
     * seconds. After that it moves only when a notification is actually sent.
     */
    var lastAlarmTime = System.currentTimeMillis()

    // 是否开启App报警，需要配合报警间隔使用
    var isAppAlarm = false
    /**
     * Created once in initChartSpo2Pr and kept when the chart is rebuilt. addOffset is called each
     * time the trend points shift left by one and resetOffset is called in resetMeasureData, so
     * the time labels follow the shifted points.
     */
    private var mTimeValueFormatter: TimeAxisFormatter? = null

    /**
     * Falls back to "4" when there are no arguments or the key is missing. deviceType is set
     * before super.onCreate because getDeviceType may be used from there on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        deviceType = if (args != null) {
            args.getString(DEVICE_TYPE, "4")
        } else {
            "4"
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The order matters: view models are injected before super.onCreateView uses the getters, and
     * the charts and device-type buttons are set up before the collectors can deliver state. The
     * fragment's own binding root is returned instead of the base class's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // 注入 viewmodel
        injectViewModel()
        super.onCreateView(inflater, container, savedInstanceState)
        init()
        initCharacter()
        // Only the uiState collection is kept in job; the unbind collection runs until
        // the view is destroyed.
        job = viewLifecycleOwner.lifecycleScope.launch {
            // Binding state is collected on the view lifecycle scope, so it stops when the view is
            // destroyed or when job is cancelled.
            viewModel.uiState.collect(BindStateCollector(this@OximeterFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            deviceUnbindModel.uiState.collect(UnbindStateCollector(this@OximeterFragment))
        }
        // 监听userInfo变化以修改controller的人员变化
        HomeImpl.getInstance()?.userInfoLiveData?.observe(
            viewLifecycleOwner
        ) {
            // Only the Oximeter6200ViewModel controller reacts to a change of user. Null user
            // values and the other controller types are ignored.
            if (it != null && oximeterController is Oximeter6200ViewModel) {
                (oximeterController as Oximeter6200ViewModel).changePerson()
            }
        }
        // The lazily inflated binding root, which is the same view every call.
        return binding.root
    }

    /**
     * 注册监听器
     * 初始化图表
     * 重置数据
     */
    private fun init() {
        // Registers this fragment as the status view's listener, which delivers the bind, setting
        // and wifi-configure callbacks below.
        binding.iBleStatus.setOnButtonClickListener(this)
        initChartPleth()
        initChartSpo2Pr()
        // Starts the dials in the grey unbound look, with -1 numbers and a PI of "0.0".
        resetNumberStateOnUnbind()
    }

    /**
     * Any deviceType other than "4" or "5" leaves the three buttons as the layout defines them.
     * The history click listener is attached for every type.
     */
    private fun initCharacter() {
        if (TextUtils.equals(deviceType, "4")) {
            binding.tvCheckRecord.visibility = View.VISIBLE
            binding.tvSleep.visibility = View.GONE
            binding.tvStep.visibility = View.GONE
            HistoryEntryBinder.bind(binding.tvCheckRecord, binding.llHistory)
        } else if (TextUtils.equals(deviceType, "5")) {
            binding.tvCheckRecord.visibility = View.VISIBLE
            binding.tvSleep.visibility = View.VISIBLE
            binding.tvStep.visibility = View.VISIBLE
            binding.tvSleep.setOnClickListener {
                // The serial number and MAC address are read when the button is clicked, not when
                // the listener is set, so they reflect the device bound at click time.
                SleepActivity.launcher.start(requireContext(), deviceDetail!!.serialNum)
            }
            binding.tvStep.setOnClickListener {
                StepActivity.launcher.start(requireContext(), deviceDetail!!.macAddress)
            }
        }
        binding.tvCheckRecord.setOnClickListener {
            HistoryActivity.launcher.start(requireContext())
        }
    }

    /**
     * 隐藏Y轴，隐藏描述，隐藏图表交互
     * 初始化边框颜色，宽度
     */
    private fun initChartPleth() {

        // Sets up the pleth waveform chart as display-only: no touch, drag, scaling or pinch, no
        // description, and both Y axes hidden, so the waveform autoscales vertically.
        binding.chartPleth.description.isEnabled = false
        binding.chartPleth.setTouchEnabled(false)
        binding.chartPleth.dragDecelerationFrictionCoef = 0.9f
        binding.chartPleth.legend.isEnabled = false
        binding.chartPleth.isDragEnabled = false
        binding.chartPleth.setScaleEnabled(false)
        binding.chartPleth.setDrawGridBackground(true)
        binding.chartPleth.isHighlightPerDragEnabled = false
        binding.chartPleth.setPinchZoom(false)
        binding.chartPleth.setGridBackgroundColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_394961
            )
        )
        binding.chartPleth.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_161d2b
            )
        )
        binding.chartPleth.isScaleXEnabled = false
        binding.chartPleth.setDrawBorders(true)
        binding.chartPleth.setBorderColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        binding.chartPleth.setBorderWidth(0.8f)
        binding.chartPleth.description.isEnabled = false

        val datas = 1
        // Seeds one random point so that the chart has a data set for onGetPlethData to append to.
        initDataPleth(datas)
        val l = binding.chartPleth.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        //noinspection ResourceAsColor
        l.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_b0bfe5
        )
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        val xAxis: XAxis = binding.chartPleth.xAxis
        xAxis.textSize = 11f
        //noinspection ResourceAsColor
        xAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_161d2b
        )
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        val leftAxis: YAxis = binding.chartPleth.axisLeft
        //noinspection ResourceAsColor
        leftAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_161d2b
        )
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.isGranularityEnabled = true
        leftAxis.isEnabled = false
        leftAxis.spaceMax = 0f
        leftAxis.textSize = 1f
        val rightAxis: YAxis = binding.chartPleth.axisRight
        //noinspection ResourceAsColor
        rightAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_161d2b
        )
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.isEnabled = false
        rightAxis.spaceMax = 0f
        rightAxis.textSize = 1f
        // Fixing both the minimum and maximum visible range to 128 keeps the waveform at a
        // constant horizontal scale, matching the trim in onGetPlethData.
        binding.chartPleth.setVisibleXRange(
            MAX_VISIBLE_COUNT_WAVE.toFloat(), MAX_VISIBLE_COUNT_WAVE.toFloat()
        )
        binding.chartPleth.setMaxVisibleValueCount(MAX_VISIBLE_COUNT_WAVE)
    }

    /**
     * Sets up the trend chart with SpO2 on the left axis and PR on the right axis. Touch is
     * enabled here, but initNumberDataSetForView switches it off again, and it stays off until
     * addSpo2PrToChart plots the first real reading.
     */
    private fun initChartSpo2Pr() {
        binding.chartRecord.description.isEnabled = false
        binding.chartRecord.setTouchEnabled(true)
        binding.chartRecord.dragDecelerationFrictionCoef = 0.9f
        binding.chartRecord.description.isEnabled = false
        binding.chartRecord.legend.isEnabled = false
        binding.chartRecord.isDragEnabled = false
        binding.chartRecord.setScaleEnabled(false)
        binding.chartRecord.isScaleYEnabled = false
        binding.chartRecord.setDrawGridBackground(true)
        binding.chartRecord.isHighlightPerDragEnabled = true
        binding.chartRecord.setPinchZoom(false)
        // 设置图表的背景色
        binding.chartRecord.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_161d2b
            )
        )
        binding.chartRecord.setGridBackgroundColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_161d2b
            )
        )
        binding.chartRecord.isScaleXEnabled = false
        binding.chartRecord.xAxis.granularity = 1f
        binding.chartRecord.xAxis.setLabelCount(MAX_DATA_COUNT, false)
        // Creates or refills the two data sets before the axes are styled. Set index 0 is SpO2 and
        // index 1 is PR, and later code relies on this order.
        initNumberDataSetForView()
        val choiceModeL = binding.chartRecord.legend
        choiceModeL.form = Legend.LegendForm.LINE
        choiceModeL.textSize = 11f
        //noinspection ResourceAsColor
        choiceModeL.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_b0bfe5
        )
        choiceModeL.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        choiceModeL.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        choiceModeL.orientation = Legend.LegendOrientation.HORIZONTAL
        choiceModeL.setDrawInside(false)
        val choiceModeXAxis: XAxis = binding.chartRecord.xAxis
        choiceModeXAxis.textSize = 10f
        //noinspection ResourceAsColor
        choiceModeXAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_b0bfe5
        )
        choiceModeXAxis.position = XAxis.XAxisPosition.BOTTOM
        choiceModeXAxis.setDrawGridLines(true)
        choiceModeXAxis.setAxisLineColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        choiceModeXAxis.axisLineWidth = binding.root.dpToPx(0.25f)
        choiceModeXAxis.setGridColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        choiceModeXAxis.gridLineWidth = binding.root.dpToPx(0.25f)
        choiceModeXAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        choiceModeXAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        choiceModeXAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_8a94aa
        )
        choiceModeXAxis.labelCount = MAX_DATA_COUNT
        // Created only once, so rebuilding the chart from resetMeasureData keeps the same
        // formatter, whose offset has already been reset there.
        if (mTimeValueFormatter == null) {
            mTimeValueFormatter = TimeAxisFormatter(true)
        }
        choiceModeXAxis.valueFormatter = mTimeValueFormatter
        val choiceModeLeftAxis: YAxis = binding.chartRecord.axisLeft
        //noinspection ResourceAsColor
        choiceModeLeftAxis.textColor = ColorTemplate.getHoloBlue()
        // The starting limits come from BarSizeLimits, which refreshSetting sets from the PR
        // reference. regulatingChartAxis overwrites them after every reading.
        choiceModeLeftAxis.axisMaximum = BarSizeLimits.maxSize.toFloat()
        choiceModeLeftAxis.axisMinimum = BarSizeLimits.minSize.toFloat()
        choiceModeLeftAxis.setDrawGridLines(true)
        choiceModeLeftAxis.isGranularityEnabled = true
        choiceModeLeftAxis.setAxisLineColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        choiceModeLeftAxis.axisLineWidth = binding.root.dpToPx(0.25f)
        choiceModeLeftAxis.setGridColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        choiceModeLeftAxis.gridLineWidth = binding.root.dpToPx(0.25f)
        choiceModeLeftAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        choiceModeLeftAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        choiceModeLeftAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_8a94aa
        )
        val choiceModeRightAxis: YAxis = binding.chartRecord.axisRight
        val rightTextColor = Color.RED
        choiceModeRightAxis.textColor = rightTextColor
        choiceModeRightAxis.axisMaximum = BarSizeLimits.maxSize.toFloat()
        choiceModeRightAxis.axisMinimum = BarSizeLimits.minSize.toFloat()
        choiceModeRightAxis.setDrawGridLines(false)
        choiceModeRightAxis.setDrawZeroLine(false)
        choiceModeRightAxis.isGranularityEnabled = false
        choiceModeRightAxis.setAxisLineColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        choiceModeRightAxis.axisLineWidth = binding.root.dpToPx(0.25f)
        choiceModeRightAxis.setGridColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.black
            )
        )
        choiceModeRightAxis.gridLineWidth = binding.root.dpToPx(0.25f)
        choiceModeRightAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        choiceModeRightAxis.textColor = ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_8a94aa
        )
        // A new marker view is created each time the chart is set up. addSpo2PrToChart gives it
        // measureRecords so that a highlighted point can show its reading.
        val markerView: MyDetailMarkerView =
            MyDetailMarkerView(requireActivity(), LayoutIds.layout_detail_marker, DrawableIconRes.bg_marker)
        markerView.chartView = binding.chartRecord
        binding.chartRecord.marker = markerView
        // Minimum and maximum are both 20, so the chart always shows exactly MAX_DATA_COUNT
        // x-units; addSpo2PrToChart scrolls that window.
        binding.chartRecord.setVisibleXRangeMinimum(MAX_DATA_COUNT.toFloat())
        binding.chartRecord.setVisibleXRangeMaximum(MAX_DATA_COUNT.toFloat())
    }

    /**
     * 初始化数据，用于展示数据
     */
    private fun initDataPleth(count: Int) {
        // Each seed value is a random float in [0, 1) plus a random int from 0 to 5, so it falls
        // in [0, 6). Every call in this fragment passes a count of 1.
        val values = ArrayList<Entry>()
        for (i in 0 until count) {
            val `val` = Random().nextFloat() + Random().nextInt(6)
            values.add(
                Entry(
                    i.toFloat(), `val`
                )
            )
        }
        var set1: LineDataSet
        // An existing first set only has its values replaced. The set, its style and the LineData
        // are created only when the chart has no data or no sets, for example after clearChart has
        // removed them.
        if (binding.chartPleth.data != null && binding.chartPleth.data.dataSetCount > 0) {
            set1 = binding.chartPleth.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            binding.chartPleth.data.notifyDataChanged()
            binding.chartPleth.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            set1 = LineDataSet(values, "Pleth")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.color = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_fd2632
            )
            set1.valueTextColor = ColorTemplate.getHoloBlue()
            set1.circleColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_161d2b
            )
            set1.setLineWidth(2f)
            set1.circleRadius = 3f
            set1.fillAlpha = 65
            set1.setDrawValues(false)
            set1.fillColor = ColorTemplate.getHoloBlue()
            set1.highLightColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_fd2632
            )
            set1.setDrawCircleHole(false)

            // create a data object with the data sets
            val data = LineData(set1)
            //noinspection ResourceAsColor
            data.setValueTextColor(
                ContextCompat.getColor(
                    requireContext(), ColorRes.ft_oximeter_color_b0bfe5
                )
            )
            data.setValueTextSize(9f)

            // set data
            binding.chartPleth.setData(data)
        }
        binding.chartRecord.highlightValue(null)
    }

    /**
     * 初始化数据
     */
    private fun initNumberDataSetForView() {
        // Disables touch and highlighting until addSpo2PrToChart plots a real reading, so the
        // placeholder points cannot be selected.
        binding.chartRecord.setTouchEnabled(false)
        binding.chartRecord.resetTracking()
        binding.chartRecord.setScaleEnabled(false)
        binding.chartRecord.setEnabled(false)
        val values1 = ArrayList<Entry>()
        val values2 = ArrayList<Entry>()
        var i = 0
        val count = INIT_DATA_COUNT
        // Fills x from 0 to 29 with y = -1 on both lines, giving the chart its width before any
        // data arrives. resetChartPleth empties these sets when measuring starts.
        while (i < count) {
            values1.add(
                Entry(
                    i.toFloat(), -1f
                )
            )
            values2.add(
                Entry(
                    i.toFloat(), -1f
                )
            )
            i++
        }

        val set: LineDataSet
        val set1: LineDataSet
        // When data exists, both set index 0 and set index 1 are assumed to be present, which is
        // true after the else branch has built the pair once.
        if (binding.chartRecord.data != null && binding.chartRecord.data.dataSetCount > 0) {
            set = binding.chartRecord.data.getDataSetByIndex(0) as LineDataSet
            set1 = binding.chartRecord.data.getDataSetByIndex(1) as LineDataSet
            set.values = values1
            set1.values = values2
            binding.chartRecord.data.notifyDataChanged()
            binding.chartRecord.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            set = LineDataSet(values1, "SpO2")
            set.setAxisDependency(YAxis.AxisDependency.LEFT)
            set.color = ContextCompat.getColor(
                requireContext(), ColorRes.mag
            )
            set.valueTextColor =
                ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_8a94aa)
            set.circleColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_161d2b
            )
            set.setLineWidth(2f)
            set.circleRadius = 3f
            set.fillAlpha = 65
            set.setDrawValues(false)
            set.fillColor = ColorTemplate.getHoloBlue()
            set.highLightColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_fd2632
            )
            set.setDrawCircleHole(false)
            // The PR set is tied to the right axis. regulatingChartAxis gives both axes the same
            // limits, so the two lines share one vertical scale.
            set1 = LineDataSet(values2, "PR")
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT)
            set1.valueTextColor =
                ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_8a94aa)
            set1.color = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_00ff11
            )
            set1.circleColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_161d2b
            )
            set1.setLineWidth(2f)
            set1.circleRadius = 3f
            set1.fillAlpha = 65
            set1.fillColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_00ff11
            )
            set1.setDrawValues(false)
            set1.setDrawCircleHole(false)
            set1.highLightColor = ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_fd2632
            )

            // create a data object with the data sets
            val data = LineData(set, set1)
            data.setValueTextColor(
                ContextCompat.getColor(
                    requireContext(), ColorRes.ft_oximeter_color_b0bfe5
                )
            )
            data.setValueTextSize(9f)

            // set data
            binding.chartRecord.setData(data)
        }
    }

    /**
     * 添加血氧值到left，pr到right，超出一定值就删除第一个
     *
     * @param spo2 血氧
     * @param pr   脉率
     * @param pi   灌注指数
     */
    private fun addSpo2PrToChart(
        spo2: Int, pr: Int, pi: Float
    ) {
        // Removes at most one record per call before appending, so the list stays at 21 records or
        // fewer and the marker's lookups stay in step with the recent points.
        if (measureRecords.size > MAX_DATA_COUNT) {
            measureRecords.removeFirstOrNull()
        }
        val oximeterDetail = OximeterDetail()
        oximeterDetail.spo2 = spo2
        oximeterDetail.pr = pr
        oximeterDetail.pi = pi
        oximeterDetail.time = System.currentTimeMillis()
        measureRecords.add(oximeterDetail)
        val marker = binding.chartRecord.marker
        if (marker is MyDetailMarkerView) {
            marker.oximeterDetails = measureRecords
        }
        // The first real reading turns chart interaction back on, after initNumberDataSetForView
        // disabled it.
        binding.chartRecord.setTouchEnabled(true)
        binding.chartRecord.setEnabled(true)
        val data = binding.chartRecord.lineData
        // If the two data sets are missing, no points are added, but the axis range below is still
        // updated from the reading.
        if (data.dataSetCount > 1) {
            var set = data.getDataSetByIndex(0) as ILineDataSet
            var set1 = data.getDataSetByIndex(1) as ILineDataSet
            // Each new point takes the set's current entry count as its x, so points stay at
            // consecutive integers. For example, with 5 entries at x 0 to 4, the next point goes
            // to x = 5.
            val enterCount = set.entryCount
            set.addEntry(
                Entry(
                    enterCount.toFloat(),
                    spo2.toFloat(),
                    getSpo2Drawable(spo2, minSpo2)
                )
            )
            val enterCountPr = set1.entryCount
            set1.addEntry(
                Entry(
                    enterCountPr.toFloat(),
                    pr.toFloat(),
                    getPrDrawable(pr, minPr, maxPr)
                )
            )
            // Trimming starts once a set has more than 22 points. Each trim removes the oldest
            // point from both sets and shifts every remaining x down by one, so a set keeps 22
            // points at x 0 to 21. The formatter offset moves in step so the time labels still
            // match the points.
            if (set.entryCount > MAX_DATA_COUNT + 2) {
                regulateEntryPosition(set)
                regulateEntryPosition(set1)
                // 修改毫秒时间
                mTimeValueFormatter?.addOffset()
            }
            data.notifyDataChanged()
            binding.chartRecord.notifyDataSetChanged()
            binding.chartRecord.setVisibleXRangeMinimum(MAX_DATA_COUNT.toFloat())
            binding.chartRecord.setVisibleXRangeMaximum(MAX_DATA_COUNT.toFloat())
            // The SpO2 set's own count is used, so once it exceeds 20 points the view keeps the
            // newest readings visible.
            if (set.entryCount > MAX_DATA_COUNT) {
                // Once there are more than 20 points, the view is scrolled to start at count − 20.
                // For example, 22 points scroll to x = 2, showing the newest 20. Before that, it
                // scrolls to the total entry count of both sets.
                binding.chartRecord.moveViewToX((set.entryCount - MAX_DATA_COUNT).toFloat())
            } else {
                binding.chartRecord.moveViewToX(data.entryCount.toFloat())
            }
        }
        regulatingChartAxis(spo2, pr)
    }

    /**
     * Takes no icon when the value is at or above the limit. A value up to 5 below the limit gets
     * the warning icon and anything lower gets the alarm icon. For example, with a limit of 94, a
     * value of 92 gets the warning icon and 88 gets the alarm icon. A limit of 0 gives no icon for
     * any non-negative value.
     */
    private fun getSpo2Drawable(value: Int, limit: Int): Drawable? {
        return if (value >= limit) {
            null
        } else if (value >= limit - SPO2_STEP) {
            ContextCompat.getDrawable(requireContext(), DrawableIconRes.ic_point_warning)
        } else {
            ContextCompat.getDrawable(requireContext(), DrawableIconRes.ic_point_alarm)
        }
    }

    /**
     * Takes no icon inside [minPr, maxPr], the warning icon within ALARM_PR_STEP outside either
     * bound, and the alarm icon beyond that. Both ends of each range are inclusive.
     */
    private fun getPrDrawable(pr: Int, minPr: Int, maxPr: Int): Drawable? {
        return if (pr in minPr..maxPr) {
            null
        } else if (pr >= minPr - ALARM_PR_STEP && pr <= maxPr + ALARM_PR_STEP) {
            ContextCompat.getDrawable(requireContext(), DrawableIconRes.ic_point_warning)
        } else {
            ContextCompat.getDrawable(requireContext(), DrawableIconRes.ic_point_alarm)
        }
    }

    /**
     * Removes the oldest entry and shifts every remaining x down by one, so that x keeps matching
     * the entry's index. addSpo2PrToChart uses entryCount as the next x and depends on this.
     */
    private fun regulateEntryPosition(set: ILineDataSet) {
        set.removeFirst()
        val enterCount = set.entryCount
        for (i in 0 until enterCount) {
            val entry = set.getEntryForIndex(i)
            entry.x = entry.x - 1
        }
    }

    /**
     * 调整的隐藏Y轴的最大，最小值以便于正常显示已有的数据
     */
    private fun regulatingChartAxis(spo2: Int, pr: Int) {
        // Keeps only the last 30 PR and SpO2 values, so the axis range follows recent readings and
        // not the whole session.
        prQueue.offer(pr)
        if (prQueue.size > 30) {
            prQueue.pop()
        }
        spo2Queue.offer(spo2)
        if (spo2Queue.size > 30) {
            spo2Queue.pop()
        }
        val prArr = getMaxMin(prQueue)
        val prMax = prArr[0]
        val prMin = prArr[1]
        val spo2Arr = getMaxMin(spo2Queue)
        val spo2Max = spo2Arr[0]
        val spo2Min = spo2Arr[1]
        // A single range covering both series, taking the larger of the two maxima and the smaller
        // of the two minima, because both axes get the same limits.
        var maxValue = if (spo2Max > prMax) spo2Max else prMax
        var minValue = if (spo2Min > prMin) prMin else spo2Min
        if (binding.chartRecord.axisRight != null) {
            maxValue = BarSizeLimits.ceilToMaxSize(maxValue)
            minValue = BarSizeLimits.floorToMinSize(minValue)
            // If the rounded span is under 80, it is widened to exactly 80, growing on the side
            // farther from the current PR. For example, if the rounded limits are 60 and 100 and
            // PR is 72, PR is nearer 60, so the maximum becomes 140.
            val isCloseToMax = maxValue - minValue < INTERVAL_OF_PR
            if (isCloseToMax) {
                if (abs(maxValue - pr) > abs(pr - minValue)) {
                    maxValue = minValue + INTERVAL_OF_PR
                } else {
                    minValue = maxValue - INTERVAL_OF_PR
                }
            }
            val isCloseToMin = maxValue - minValue < INTERVAL_OF_SPO2
            if (isCloseToMin) {
                if (abs(maxValue - pr) > abs(pr - minValue)) {
                    maxValue = minValue + INTERVAL_OF_SPO2
                } else {
                    minValue = maxValue - INTERVAL_OF_SPO2
                }
            }
            // Pushes a limit out by one when it equals a recent extreme, so that a point lying
            // exactly on the limit is not drawn on the chart edge.
            if (maxValue == spo2Max) {
                maxValue += 1
            }
            if (minValue == spo2Min) {
                minValue--
            }
            if (maxValue == prMax) {
                maxValue += 1
            }
            if (minValue == prMin) {
                minValue--
            }
            // Both axes get identical limits so that the SpO2 and PR lines are drawn against the
            // same scale.
            binding.chartRecord.axisRight.axisMaximum = maxValue.toFloat()
            binding.chartRecord.axisRight.axisMinimum = minValue.toFloat()
            binding.chartRecord.axisLeft.axisMaximum = maxValue.toFloat()
            binding.chartRecord.axisLeft.axisMinimum = minValue.toFloat()
            binding.chartRecord.notifyDataSetChanged()
        }
    }

    /**
     * Returns [max, min] for the values. An empty list returns [0, 0].
     */
    private fun getMaxMin(values: LinkedList<Int>): IntArray {
        val valuesArr = IntArray(2)
        if (values.size == 0) return valuesArr
        var max = Int.MIN_VALUE
        var min = Int.MAX_VALUE
        for (value in values) {
            if (value > max) {
                max = value
            }
            if (value < min) {
                min = value
            }
        }
        if (max != Int.MIN_VALUE) {
            valuesArr[0] = max
        }
        if (min != Int.MAX_VALUE) {
            valuesArr[1] = min
        }
        return valuesArr
    }

    /**
     * 清空记录图表中的spo2和pr数据
     */
    private fun resetChartPleth() {
        // Despite its name, this empties both data sets of the trend chart, not the pleth chart.
        // Starting a measurement calls it, so the 30 placeholder points vanish and the first
        // reading is plotted at x = 0.
        val values1 = ArrayList<Entry>()
        val values2 = ArrayList<Entry>()
        val set: LineDataSet
        val set1: LineDataSet
        if (binding.chartRecord.data != null && binding.chartRecord.data.dataSetCount > 0) {
            set = binding.chartRecord.data.getDataSetByIndex(0) as LineDataSet
            set1 = binding.chartRecord.data.getDataSetByIndex(1) as LineDataSet
            set.values = values1
            set1.values = values2
            binding.chartRecord.data.notifyDataChanged()
            binding.chartRecord.notifyDataSetChanged()
        }
    }

    /**
     * Returns the screen to its idle state. Setting isMeasure to false also ends the dealWave
     * polling loop on its next check.
     */
    private fun resetMeasureData() {
        waveQueue.clear()
        isMeasure = false
        lastWaveCounter = -1
        mTimeValueFormatter?.resetOffset()
        binding.chartRecord.clearFocus()
        // clearChart removes the data sets, so initNumberDataSetForView and initDataPleth below
        // take their create branch and build fresh sets with placeholder or seed values.
        clearChart(binding.chartRecord)
        clearChart(binding.chartPleth)
        measureRecords.clear()
        // Chooses the dial colours: grey when there is no controller or it is disconnected, the
        // coloured ready look when it is connected.
        if (bleController == null || !bleController!!.isConnected) {
            binding.htvSpo2.isEnabled = false
            binding.htvPr.isEnabled = false
            resetNumberStateOnUnbind()
        } else {
            resetNumberStateOnReady()
        }
        binding.navSpo2.setNumber(-1f)
        binding.navPr.setNumber(-1f)
        binding.tvPiValue.text = "0.0"
        initNumberDataSetForView()
        initChartSpo2Pr()
        initDataPleth(1)
        binding.tvNoPleth.visibility = View.VISIBLE
        binding.tvNoChart.visibility = View.VISIBLE
        prQueue.clear()
        spo2Queue.clear()
        // Cancels the default out-of-range notifications from judgeDataStatus now that the
        // readings behind them have been cleared.
        NotificationHelper.getInstance().cancelDefaultNotifications(requireContext())
    }

    // 测量中时记录新的波形数据包
    override fun onWaveGet(serial: Int, byteArray: ByteArray) {
        // Packets are queued only while measuring, and a packet whose serial repeats the previous
        // accepted one is dropped. Only a repeat of the immediately previous serial is caught.
        if (serial != lastWaveCounter && isMeasure) {
            lastWaveCounter = serial
            waveQueue.add(byteArray)
        }
    }

    /**
     * Switches the screen into measuring mode and starts a loop that moves packets from waveQueue
     * to the pleth chart one at a time.
     */
    private fun dealWave() {
        binding.htvSpo2.isEnabled = true
        binding.htvPr.isEnabled = true
        binding.tvNoPleth.visibility = View.GONE
        binding.tvNoChart.visibility = View.GONE
        // 从波形队列取出数据并绘制到波形图
        lifecycleScope.launch {
            // The polling loop runs on Dispatchers.IO because of flowOn. The collector still runs
            // in the fragment's lifecycleScope, so chart updates happen on its main dispatcher.
            flow {
                // isMeasure is rechecked on every pass. When the queue is empty the loop waits 50
                // ms instead of spinning. Once isMeasure becomes false the flow completes and the
                // coroutine ends.
                while (isMeasure) {
                    val byteArray = waveQueue.poll()
                    if (byteArray == null) {
                        delay(50)
                    } else {
                        emit(byteArray)
                    }
                }
            }.flowOn(Dispatchers.IO).collect(WaveQueueDrainer(this@OximeterFragment))
        }
    }

    /**
     * Does nothing when the chart has no data. Otherwise it removes the data sets and notifies the
     * chart so the empty chart is redrawn.
     */
    private fun clearChart(chart: BarLineChartBase<LineData>) {
        if (chart.data != null) {
            chart.clearValues()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        }
    }

    /**
     * Appends each sample at the last x + 1, starting from 0 when the set is empty. For example,
     * after x = 500 a five-sample packet lands at x 501 to 505. The oldest point is dropped
     * whenever the set exceeds 128, and the view is then scrolled to the end.
     */
    fun onGetPlethData(content: Array<Int>) {
        if (binding.chartPleth.data == null) {
            initDataPleth(1)
        }
        val data = binding.chartPleth.data
        if (data != null && data.dataSetCount > 0) {
            val set = data.getDataSetByIndex(0) as ILineDataSet
            for (item in content) {
                var number = 0
                if (set.entryCount > 0) {
                    val entry = set.getEntryForIndex(set.entryCount - 1)
                    if (entry != null) {
                        number = (entry.x + 1).toInt()
                    }
                }
                set.addEntry(Entry(number.toFloat(), item.toFloat()))
                if (set.entryCount > MAX_VISIBLE_COUNT_WAVE) {
                    set.removeFirst()
                }
            }
            data.notifyDataChanged()
            binding.chartPleth.notifyDataSetChanged()
            binding.chartPleth.invalidate()
            binding.chartPleth.setVisibleXRange(
                MAX_VISIBLE_COUNT_WAVE.toFloat(),
                MAX_VISIBLE_COUNT_WAVE.toFloat()
            )
            binding.chartPleth.moveViewToX(data.entryCount.toFloat())
        }
    }

    /**
     * @param spo2Value 血氧
     * @param prValue   脉率
     * @param piValue   灌注指数
     */
    private fun showMeasureData(spo2Value: Int, prValue: Int, piValue: Float) {
        binding.navSpo2.setNumber(spo2Value.toFloat())
        binding.navPr.setNumber(prValue.toFloat())
        if (piValue > 0) {
            binding.tvPiValue.text = piValue.toString()
        } else {
            binding.tvPiValue.text = "0.0"
        }
    }

    /**
     * 同步进度显示
     *
     * @param progress >= 0 显示dialog并更新进度值
     * 小于0 收起dialog，-2 时提示同步超时
     */
    private fun showProgressDialog(progress: Int) {
        // Any tip text is dismissed first so it does not stay under the dialog. The dialog is
        // created on the first call and is not dismissible by touching outside, so only a negative
        // progress value closes it.
        dismissTips()
        if (syncDialog == null) {
            syncDialog =
                SyncProgressDialog(requireContext()).apply { setCanceledOnTouchOutside(false) }
        }
        if (progress >= 0) {
            if (syncDialog?.isShowing != true) {
                syncDialog?.show()
            }
            syncDialog?.setProgress(progress)
        } else {
            if (progress == -2) {
                showToast(getString(StringRes2.ft_oximeter_sync_timeout))
            }
            if (syncDialog?.isShowing == true) {
                syncDialog?.dismiss()
            }
        }
    }

    /**
     * 根据血氧参考进行判断pr spo2是否超出范围
     */
    private fun judgeDataStatus(spo2: Int, pr: Int) {
        deviceReference?.let {
            binding.navSpo2.setMColor1(
                ColorHelper.getInstance().getMarginColor(
                    requireContext(), spo2, it.spo2Min.toInt()
                )
            )
            binding.navSpo2.setMColor2(
                ColorHelper.getInstance().getMarginAltColor(
                    requireContext(), spo2, it.spo2Min.toInt()
                )
            )
            binding.navSpo2.setMColor3(
                ColorHelper.getInstance().getMarginAlt2Color(
                    requireContext(), spo2, it.spo2Min.toInt()
                )
            )
            binding.navSpo2.setMColor4(
                ColorHelper.getInstance().getMarginAlt3Color(
                    requireContext(), spo2, it.spo2Min.toInt()
                )
            )
            binding.navSpo2.setNumberColor(
                ColorHelper.getInstance().getAboveMarginColor(
                    requireContext(), spo2, it.spo2Min.toInt()
                )
            )
            binding.navPr.setMColor1(
                ColorHelper.getInstance().getPrimaryColor(
                    requireContext(), pr, it.prMin.toInt(), it.prMax.toInt()
                )
            )
            binding.navPr.setMColor2(
                ColorHelper.getInstance().getSecondaryColor(
                    requireContext(), pr, it.prMin.toInt(), it.prMax.toInt()
                )
            )
            binding.navPr.setMColor3(
                ColorHelper.getInstance().getTertiaryColor(
                    requireContext(), pr, it.prMin.toInt(), it.prMax.toInt()
                )
            )
            binding.navPr.setMColor4(
                ColorHelper.getInstance().getQuaternaryColor(
                    requireContext(), pr, it.prMin.toInt(), it.prMax.toInt()
                )
            )
            binding.navPr.setNumberColor(
                ColorHelper.getInstance().getQuinaryColor(
                    requireContext(), pr, it.prMin.toInt(), it.prMax.toInt()
                )
            )
            binding.tvPiValue.setTextColor(resources.getColor(ColorRes.ft_oximeter_color_pi_text))
            // A notification needs app alarms to be on, more than 5 seconds since the last one,
            // and ColorHelper reporting the values out of range. lastAlarmTime moves only when a
            // notification is sent, so in-range readings do not restart the interval.
            if (isAppAlarm && abs(System.currentTimeMillis() - lastAlarmTime) > alarmTimeInterval) {
                // 超出范围时发送提醒通知
                if (ColorHelper.getInstance().isOutOfRange(
                        spo2, it.spo2Min.toInt(), pr, it.prMin.toInt(), it.prMax.toInt()
                    )
                ) {
                    lastAlarmTime = System.currentTimeMillis()
                    NotificationHelper.getInstance()
                        .showNotification(
                            requireContext(),
                            getNotificationTitle(),
                            getString(
                                StringRes2.ft_oximeter_over_notify,
                                ColorHelper.getInstance().buildWarningText(
                                    requireContext(),
                                    spo2,
                                    it.spo2Min.toInt(),
                                    pr,
                                    it.prMin.toInt(),
                                    it.prMax.toInt()
                                )
                            )
                        )
                }
            }
        }
    }

    /**
     * "5" uses the wrist oximeter title and every other type uses the plain oximeter title.
     */
    private fun getNotificationTitle(): String {
        return if (deviceType == "5") {
            getString(StringRes2.common_wrist_oximeter)
        } else {
            getString(StringRes2.common_oximeter)
        }
    }

    /**
     * 有设备详情时优先还原已保存的蓝牙控制器，否则新建并保存
     */
    override fun createBleDevice(): BleDeviceController? {
        val rxBleClient = BleHelperImpl.getInstance().rxBleClient ?: return null
        deviceDetail?.let { detail ->
            BleHelperImpl.getInstance().restoreBleDevice(detail.macAddress)?.let {
                if (it is OximeterController) {
                    return it
                }
            }
            val bleController = OximeterController(rxBleClient, this)
            BleHelperImpl.getInstance().saveBleDevice(detail.macAddress, bleController)
            return bleController
        }
        // 处理详情为空设备
        return OximeterController(rxBleClient, this)
    }

    /**
     * 根据设备名称创建命令控制类并关联蓝牙控制器
     */
    override fun createCmdController() {
        bleController?.let {
            // Falls back to the connected BLE device's name and address when no device detail has
            // been loaded yet.
            val deviceName = deviceDetail?.deviceName ?: it.bleDevice!!.name!!
            val deviceAddress = deviceDetail?.macAddress ?: it.bleDevice!!.macAddress
            if (it is OximeterController) {
                // For types other than "5", the command controller already stored on the BLE
                // controller is reused instead of creating a new one.
                if (!TextUtils.equals(deviceType, "5")) {
                    oximeterController = (it as OximeterController).iControl
                }
            }
            // An existing controller is detached from its old operator and this fragment's
            // listener is removed. The listener is added again below, so it is not registered
            // twice.
            if (oximeterController != null) {
                oximeterController?.operator = null
                oximeterController?.removeOximeterStatus(this)
            } else {
                // Picked by device-name prefix. A name matching none of the three prefixes leaves
                // oximeterController null, and the assignments below then do nothing.
                if (deviceName.startsWith(BleDeviceModelNames.ksM610Name)) {
                    oximeterController = Oximeter6100ControlImpl()
                } else if (deviceName.startsWith(BleDeviceModelNames.ksM6120Name)) {
                    oximeterController = Oximeter6120ControlImpl()
                } else if (deviceName.startsWith(BleDeviceModelNames.ksM6200pName)) {
                    // The 6200 controller is a view model. It shows prompts through an alarm
                    // dialog for positive message ids, and its sync progress is observed for the
                    // view's lifetime to drive showProgressDialog.
                    oximeterController = createViewModel(Oximeter6200ViewModel::class.java, deviceType)
                    Log.d("deviceType", "deviceType = $deviceType")
                    (oximeterController as? Oximeter6200ViewModel)?.toastCallback = object : ToastDisplayer {
                        override fun toast(tips: Int) {
                            if (tips > 0) {
                                AlarmDialogHelper.showAlarmDialog(
                                    requireActivity(), StringRes2.common_prompt, tips, StringRes2.common_i_kown
                                )
                            }
                        }
                    }
                    oximeterController?.let { itController ->
                        if (itController is Oximeter6200ViewModel) {
                            itController.syncProgressData
                                ?.observe(viewLifecycleOwner) { progress ->
                                    showProgressDialog(progress)
                                }
                        }
                    }
                }
            }
            // 赋值
            oximeterController?.operator = it

            // The fragment becomes the controller's listener after the operator is set, so
            // callbacks come from a controller that already has its BLE link.
            oximeterController?.addOximeterStatus(this)
            // Stores the command controller on the BLE controller and saves the pair under the
            // address. createBleDevice and later calls of this method can then get the same pair
            // back.
            if (it is OximeterController) {
                it.iControl = oximeterController
                BleHelperImpl.getInstance().saveBleDevice(deviceAddress!!, it)
            }
        }
    }

    /**
     * Rebuilds the idle screen when nothing has been measured yet. For a 6200 controller, the
     * prompt callback is assigned again with the same alarm-dialog handling as in
     * createCmdController.
     */
    override fun onResume() {
        super.onResume()
        if (measureRecords.isEmpty()) {
            resetMeasureData()
        }
        val oximeterController = oximeterController
        if (oximeterController is Oximeter6200ViewModel) {
            oximeterController.toastCallback = object : ToastDisplayer {
                override fun toast(tips: Int) {
                    if (tips > 0) {
                        AlarmDialogHelper.showAlarmDialog(
                            requireActivity(), StringRes2.common_prompt, tips, StringRes2.common_i_kown
                        )
                    }
                }
            }
        }
    }

    override fun onWifiConfigureClick() {
        BleStatusHelper.setStatusListener(this)
    }

    // 点击绑定按钮
    override fun onBtnBindClick() {
        // Both denied flags are cleared before each new bind attempt. The model names searched for
        // depend on deviceType, and any other type starts no search.
        isLocationPermissionDenied = false
        isBluetoothPermissionDenied = false
        if (TextUtils.equals(deviceType, "4")) {
            with(BleDeviceModelNames.instance) {
                findAndBindDevice(
                    ksM610Name, ksM6120Name, sonosatF01ltName, sonosatK01ltName
                )
            }
        } else if (TextUtils.equals(deviceType, "5")) {
            with(BleDeviceModelNames.instance) { findAndBindDevice(ksM6200pName) }
        }
    }

    // 更新设备名称、序列号和设置
    override fun initDeviceDetail(deviceDetail: DeviceDetail) {
        // super runs first. refreshSetting reads the deviceDetail property, not the parameter, so
        // it depends on what the base class has stored.
        super.initDeviceDetail(deviceDetail)
        setDeviceName(deviceDetail)
        refreshSetting()
    }

    override fun onServiceDiscoverSuccess() {
        super.onServiceDiscoverSuccess()
        // The ready colours are applied only for a device that is already bound. During a first
        // bind the screen stays grey.
        if (deviceDetail != null) {
            resetNumberStateOnReady()
        }
    }

    // 连接成功以后的流程
    override fun onDeviceReady() {
        super.onDeviceReady()
        binding.iBleStatus.hideStatusTips()
        // The operator and listener are attached only when the controller has no operator yet, so
        // repeated ready calls do not add the listener twice. Reading starts on every ready call.
        if (oximeterController?.operator == null) {
            resetNumberStateOnReady()
            oximeterController?.operator = bleController
            oximeterController?.addOximeterStatus(this)
        }
        // 赋值设备控制类
        val controller = bleController as? OximeterController
        controller?.iControl = oximeterController
        oximeterController?.startReadMeasure()
        // Android 13 (API 33) and above require a runtime permission to post notifications, which
        // judgeDataStatus uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.checkNotificationsPermissionAndGet()
        }
    }

    // 设备解绑调用的方法
    override fun onDeviceUnbind() {
        super.onDeviceUnbind()
        if (bleController is OximeterController) {
            // For type "5" the command controller stays stored on the BLE controller. For every
            // other type it is detached before both references are dropped.
            if (!TextUtils.equals(deviceType, "5")) {
                (bleController as OximeterController).iControl = null
            }
        }
        deviceDetail = null
        oximeterController = null
        // 解绑后数据界面恢复默认值
        resetMeasureData()
        resetNumberStateOnUnbind()
        binding.rlNav.visibility = View.GONE
        binding.rlChart.visibility = View.GONE
        binding.rlPleth.visibility = View.GONE
        binding.llHistory.visibility = View.GONE
        // The unbind icon is shown and the status view is expanded to full size, since the data
        // panels above it have just been hidden.
        binding.iBleStatus.getBinding().ivDeviceImg.setImageResource(getDeviceIcon(true))
        binding.iBleStatus.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.iBleStatus.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    @DrawableRes
    private fun getDeviceIcon(unbind: Boolean = false): Int {
        return if (TextUtils.equals(getDeviceType(), "5")) {
            if (unbind) {
                DrawableRes2.ic_wrist_oximeter_unbind
            } else {
                DrawableRes2.ic_wrist_oximeter
            }
        } else {
            if (unbind) {
                DrawableRes2.ic_oximeter_unbind
            } else {
                if (deviceDetail?.deviceName?.startsWith(BleDeviceModelNames.ksM6120fName) == true) {
                    DrawableRes2.ic_oximeter_finger
                } else if (deviceDetail?.deviceName?.startsWith(BleDeviceModelNames.ksM610Name) == true) {
                    DrawableRes2.ic_oximeter_finger
                } else {
                    DrawableRes2.ic_oximeter_default
                }
            }
        }
    }

    /**
     * Disables the number views and clears measurement state. It then applies the grey look again,
     * since resetMeasureData only does so when the controller reports it is not connected.
     */
    override fun onDisconnected(rxBleDevice: RxBleDevice) {
        super.onDisconnected(rxBleDevice)
        binding.htvSpo2.setEnabled(false)
        binding.htvPr.setEnabled(false)
        resetMeasureData()
        resetNumberStateOnUnbind()
    }

    override fun onSetting() {
        // Opens the settings route with the bound device's MAC address, which is null when there
        // is no device detail.
        ARouter.getInstance()
            .build("/oximeter/oximeter_setting_activity")
            .withString("MAC", deviceDetail?.macAddress)
            .navigation()
    }

    private fun setDeviceName(deviceDetail: DeviceDetail) {
        // A non-empty alias wins; otherwise the localized name for the device model is shown.
        val name =
            if (!TextUtils.isEmpty(deviceDetail.deviceAlias)) deviceDetail.deviceAlias else localizeDeviceName(
                requireActivity(), deviceDetail.deviceModel
            )
        binding.iBleStatus.setDeviceInfoWithIcon(
            name,
            deviceDetail.serialNum,
            ContextCompat.getDrawable(requireContext(), getDeviceIcon())!!
        )
        // Shows the data panels and shrinks the status view back to its content height, undoing
        // what onDeviceUnbind did.
        binding.rlChart.visibility = View.VISIBLE
        binding.rlNav.visibility = View.VISIBLE
        binding.rlPleth.visibility = View.VISIBLE
        binding.llHistory.visibility = View.VISIBLE
        // 恢复最小高度
        binding.iBleStatus.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.iBleStatus.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.iBleStatus.getBinding().ivDeviceImg.setImageResource(getDeviceIcon())
        // 根据蓝牙状态刷新按钮状态
        bleController?.let {
            // The checks run in order: connected, then scanning, then connecting, then the
            // fallback, so a connected device always hides the status tips even if a scan is
            // running.
            if (it.isConnected) {
                BleForegroundService.ConnectionTracker.onDeviceConnected(
                    requireContext(), deviceDetail.macAddress
                )
                BleHelperImpl.getInstance().refreshDeviceStatus(deviceDetail.serialNum, true)
                binding.iBleStatus.hideStatusTips()
            } else if (it.bleScanner?.isScanning == true) {
                binding.iBleStatus.showPairingStatus()
            } else if (it.isConnecting) {
                binding.iBleStatus.showStatusText()
            } else {
                binding.iBleStatus.showConnecting()
            }
        }
    }

    /**
     * 设备未连接 默认刷新颜色
     */
    private fun resetNumberStateOnUnbind() {
        // The grey look shown when no device is connected: empty numbers, grey digits, grey arcs
        // and a PI of "0.0".
        binding.navSpo2.setNumber(-1f)
        binding.navPr.setNumber(-1f)
        binding.navSpo2.setNumberColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_cccccc
            )
        )
        binding.navSpo2.setMColor1(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navSpo2.setMColor2(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navSpo2.setMColor3(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navSpo2.setMColor4(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navPr.setNumberColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_cccccc
            )
        )
        binding.navPr.setMColor1(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navPr.setMColor2(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navPr.setMColor3(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.navPr.setMColor4(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_arc_unbind))
        binding.tvPiValue.text = "0.0"
        binding.tvPiValue.setTextColor(
            ContextCompat.getColor(
            requireContext(), ColorRes.ft_oximeter_color_cccccc
        ))
    }

    /**
     * 设备连接 默认刷新颜色
     */
    private fun resetNumberStateOnReady() {
        // The coloured look shown when a device is connected but no reading has arrived yet: empty
        // numbers with white digits and coloured arcs.
        binding.navSpo2.setNumber(-1f)
        binding.navPr.setNumber(-1f)
        binding.navSpo2.setNumberColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_ffffff
            )
        )
        binding.navSpo2.setMColor1(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_cc27d3))
        binding.navSpo2.setMColor2(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_a052d6))
        binding.navSpo2.setMColor3(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_7f3dc7))
        binding.navSpo2.setMColor4(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_634db3))

        binding.navPr.setNumberColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_ffffff
            )
        )
        binding.navPr.setMColor1(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_fca08b))
        binding.navPr.setMColor2(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_c0d08c))
        binding.navPr.setMColor3(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_85cd8f))
        binding.navPr.setMColor4(ContextCompat.getColor(requireContext(), ColorRes.ft_oximeter_color_00bd9d))
        binding.tvPiValue.text = "0.0"
        binding.tvPiValue.setTextColor(
            ContextCompat.getColor(
                requireContext(), ColorRes.ft_oximeter_color_ffffff
            ))
    }

    override fun sendRequestAuthorize() {
        if (oximeterController != null) {
            // Passes this fragment as the listener, so the outcome of the authorize exchange comes
            // back through onAuthorizeSuccess or onAuthorizeFailed.
            oximeterController!!.listenAuthorizeCodeAndGet(this)
        }
    }

    override fun senAuthorizeCode(authorizeCode: String) {
        if (oximeterController != null) {
            oximeterController!!.sendAuthorizeCode(authorizeCode)
        }
    }

    override fun onAuthorizeSuccess() {
        // A device that is already bound goes straight to the ready flow. A new device is bound
        // with the serial reported by the connection, or without one when it is unknown.
        if (deviceDetail != null) {
            // 已存在设备
            onDeviceReady()
        } else {
            // 绑定设备->获取到Serial->进行绑定逻辑
            val serialNum = bleController?.connectedSerialNum
            if (serialNum != null) {
                bindBleDevice(serialNum)
            } else {
                bindBleDevice()
            }
        }
    }

    override fun onAuthorizeFailed(failCode: Int) {
        getAuthorizeCode(failCode)
    }

    override fun getAuthorizeCode(failCode: Int) {
        // Pads the code with zeros to four digits in an English locale; for example, 7 becomes
        // "0007". The dialog is shown only when there is a controller with an authorizer.
        val code = String.format(Locale.ENGLISH, "%04d", failCode)
        bleController?.let {
            it.authorizer?.showDialog(
                requireActivity(),
                DrawableRes2.ic_authorize, code,
                AuthorizeCallback2(code, this)
            )
        }
    }

    override fun measureStatusChanged() {
        super.measureStatusChanged()
    }

    override fun onGetBattery(battery: Int) {
        binding.iBleStatus.setBatteryPower(battery)
    }

    /**
     * @param spo2          血氧值
     * @param pr            脉率
     * @param pi            灌注指数
     * @param probeAlarm    探头脱落
     * @param fingerAlarm   手指脱落
     */
    override fun onPersonSignGet(
        spo2: Int,
        pr: Int,
        pi: Float,
        probeAlarm: Boolean,
        fingerAlarm: Boolean,
        step: Int
    ) {
        // Probe loss ends an active measurement and clears all data. The rest of the reading is
        // ignored, even when not measuring.
        if (probeAlarm) {
            if (isMeasure) {
                showTips(getString(StringRes2.ft_oximeter_probe_leave))
                // 数据异常清空
                resetMeasureData()
            }
            return
        }
        if (fingerAlarm) {
            if (isMeasure) {
                showTips(getString(StringRes2.ft_oximeter_finger_leave))
            }
            // Finger loss clears everything for type "4". For other types it only blanks the
            // numbers and keeps the charts and the measuring state.
            if (TextUtils.equals(getDeviceType(), "4")) {
                resetMeasureData()
            } else {
                showMeasureData(-1, -1, 0f)
            }
        } else {
            showTips("")
            // The first reading without alarms only starts the measurement: it empties the trend
            // chart, shows the searching tip and starts the wave loop. Its values are not shown or
            // plotted.
            if (!isMeasure) {
                resetChartPleth()
                showTips(getString(StringRes2.unit_search_pr))
                isMeasure = true
                dealWave()
                return
            }
            // Only SpO2 from 0 to 100, PR from 0 to 250 and a positive PI count as a valid
            // reading. Any other reading blanks the numbers without plotting.
            if (spo2 >= 0 && spo2 < 101 && pr >= 0 && pr < 251 && pi > 0) {
                showMeasureData(spo2, pr, pi)
                judgeDataStatus(spo2, pr)
                addSpo2PrToChart(spo2, pr, pi)
                return
            }
            showMeasureData(-1, -1, 0f)
        }
    }

    override fun onCmdSuccess(cmd: Int) {
        // A successful settings command reloads the reference range and settings from the
        // database. Other commands and every failure are ignored.
        if (cmd == OximeterCmdCode.settingCommand() || cmd == OximeterCmdAlias.settingCommand()) {
            refreshSetting()
        }
    }

    override fun onCmdFailed(cmd: Int) {
    }

    override fun onMotionStateGet(motionState: Int) {}

    /**
     * 从数据库刷新血氧参考范围和设备设置
     */
    private fun refreshSetting() {
        // Does nothing without a device detail. If no reference is found, the previous thresholds
        // stay, while isAppAlarm falls back to false when there is no setting.
        deviceDetail?.let { detail ->
            deviceReference = DeviceDbManager.getOximeterReference(detail.patientID)
            deviceReference?.let { ref ->
                BarSizeLimits.maxSize = ref.prMax.toInt() + 10
                BarSizeLimits.minSize = ref.prMin.toInt() - 10
            }
            deviceSetting =
                DeviceDbManager.getDeviceSetting(detail.macAddress)
            // A missing setting turns app alarms off.
            this@OximeterFragment.isAppAlarm = deviceSetting?.isAppAlarm ?: false
            deviceReference?.let {
                minPr = it.prMin.toInt()
                minSpo2 = it.spo2Min.toInt()
                maxPr = it.prMax.toInt()
            }
        }
    }

    // 将波形数据包转换为波形点并绘制
    private class WaveQueueDrainer(
        private val fragment: OximeterFragment
    ) : FlowCollector<ByteArray> {

        override suspend fun emit(value: ByteArray) {
            fragment.onGetPlethData(value.map { it.toInt() and 0xFF }.toTypedArray())
        }
    }

    companion object {
        const val DEVICE_TYPE = "DEVICE_TYPE"

        /**
         * 创建 Fragment
         */
        @JvmStatic
        fun newInstance(deviceType: String): OximeterFragment {
            return createFragment(deviceType)
        }

        /**
         * The device type travels in the argument bundle, which onCreate reads back under
         * DEVICE_TYPE.
         */
        fun createFragment(deviceType: String): OximeterFragment {
            return OximeterFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_TYPE, deviceType)
                }
            }
        }
    }


}
