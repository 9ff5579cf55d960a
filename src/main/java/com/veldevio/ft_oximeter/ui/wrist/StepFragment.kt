/*
 * Shows daily step counts as a bar chart covering either one week or one month, chosen by the type
 * passed to newInstance. When the date picker changes, requestStepData asks HistoryDataModel for
 * the period's records. The sportLiveData observer then pads them to one record per day through
 * buildRecordList, which also stores the list in records, and updateChartData draws it. Each new
 * target step from Oximeter6200ViewModel rebuilds the chart with a limit line at that target, and
 * live step counts overwrite today's bar. Both paths go through the shared records, targetStep and
 * maxStep fields.
 */
package com.veldevio.ft_oximeter.ui.wrist

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.MPPointF
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.FragmentStepBinding
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import com.veldevio.lib_base.db.model.HistoryDataModel
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_home.HomeImpl
import com.ks.lib_common.chart.ChartMarkerView
import com.ks.lib_common.viewmodel.createViewModel
import com.ks.lib_common.widget.DaySelectView
import app.convert.DateUtils2
import app.util2.DashPathUtils
import app.util2.ViewUtils
import res.ColorRes2
import res.DrawableIconRes
import res.DrawableRes2
import res.LayoutIds
import app.constants.ReportStatusCodes
import formatter.MonthAxisFormatter
import formatter.WeekAxisFormatter
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * 步数图表
 */
class StepFragment : Fragment() {

    /**
     * The two type strings are the values stored under the "STATICS_TYPE" argument, and they also
     * serve as the key for this fragment's HistoryDataModel.
     */
    companion object {
        val WEEK_TYPE = "TYPE_WEEK"
        val MONTH_TYPE = "TYPE_MONTH"

        @JvmStatic
        fun newInstance(type: String): StepFragment {
            val fragment = StepFragment()
            val bundle = Bundle().apply {
                // onCreate reads this same key with !!, so arguments that exist but lack the key
                // would throw there.
                putString("STATICS_TYPE", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These sizes become the request's pageSize: 20 records for a week and 50 for a month.
     */
    private val weekPageSize = 20
    private val monthPageSize = 50
    /**
     * The binding is inflated lazily from the fragment's layoutInflater and kept for the
     * fragment's lifetime, so every onCreateView call returns the same root view.
     */
    val binding: FragmentStepBinding by lazy { FragmentStepBinding.inflate(layoutInflater) }
    lateinit var viewModel: HistoryDataModel
    private lateinit var oximeterModel: Oximeter6200ViewModel

    /**
     * Reference day for the shown period. buildRecordList reads it when a response arrives, so it
     * must be updated before each request.
     */
    private var selectDate = Date()
    private var statisticsType: String = WEEK_TYPE
    /**
     * Holds the padded, day-ordered list last drawn. buildRecordList replaces it, and
     * updateTodayStep changes its items in place.
     */
    private var records: ArrayList<StepRecord> = arrayListOf()

    /**
     * maxStep is recomputed on every updateChartData call, while targetStep comes from the
     * oximeter model. Together they set the right axis maximum.
     */
    private var maxStep = 8000
    private var targetStep = 8000

    private var barData: BarData? = null
    private var selectedIndex = -1

    /**
     * 补全数据
     */
    private fun fillRecords(data: ArrayList<StepRecord>): ArrayList<StepRecord> {
        // Pads the fetched records against the current selectDate rather than a date passed in.
        return buildRecordList(selectDate, data)
    }


    /**
     * 创建包含指定日期范围的步数记录列表。
     * 日期范围：一周或一月。
     *
     * @param temp 查询到的步数记录
     * @return 包含日期和步数的步数记录列表
     */
    private fun buildRecordList(
        selectDate: Date,
        temp: ArrayList<StepRecord>
    ): ArrayList<StepRecord> {
        // A LinkedHashMap keyed by the formatted day keeps insertion order, so its values come out
        // in calendar order, one per day.
        val recordMap = LinkedHashMap<String, StepRecord>()
        val recordList = ArrayList<StepRecord>()
        val dateList = ArrayList<String>()
        if (statisticsType == WEEK_TYPE) {
            // Builds seven days, starting from DateUtils2.startOfWeek(selectDate) plus i days, for
            // i from 0 to 6.
            for (i in 0 until 7) {
                // 使用一个可以改变的Calendar变量来遍历一周
                val calendar = Calendar.getInstance()
                calendar.time = DateUtils2.startOfWeek(selectDate)
                calendar.add(Calendar.DAY_OF_WEEK, i)
                val date = DateUtils2.formatDate(calendar.time)
                var record = StepRecord()
                record.date = date
                // Any fetched record whose date contains the day text replaces the empty
                // placeholder, and when several match, the last one in temp wins. The matched
                // record's date is overwritten with the plain day text, which changes the fetched
                // object itself.
                for (bloodOxygenRecord in temp) {
                    if (bloodOxygenRecord.date.contains(date)) {
                        bloodOxygenRecord.date = date
                        record = bloodOxygenRecord
                    }
                }
                dateList.add(date)
                recordMap[date] = record
            }
        } else if (statisticsType == MONTH_TYPE) {
            // 使用一个可以改变的Calendar变量来遍历一月

            val calendar = Calendar.getInstance()
            // The DAY_OF_MONTH of the month's last day is the number of days in the month. For a
            // 30-day month, i runs from 29 down to 0, giving day 1 first and day 30 last.
            val endOfMonth = DateUtils2.endOfMonth(selectDate)
            calendar.time = endOfMonth
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            for (i in day - 1 downTo 0) {
                // The calendar is reset to the month end on each pass because add changes it in
                // place.
                calendar.time = endOfMonth
                calendar.add(Calendar.DAY_OF_MONTH, -i)
                val date = DateUtils2.formatDate(calendar.time)
                var record = StepRecord()
                record.date = date
                for (bloodOxygenRecord in temp) {
                    if (bloodOxygenRecord.date.contains(date)) {
                        bloodOxygenRecord.date = date
                        record = bloodOxygenRecord
                    }
                }
                dateList.add(date)
                recordMap[date] = record
            }
        }
        // If statisticsType matches neither constant, both branches are skipped and an empty list
        // is stored and returned.
        recordList.addAll(recordMap.values)
        records = recordList
        return recordList
    }

    /**
     * Types other than week and month fall back to a page size of 7.
     */
    private fun getPageSize(selectDate: Date): Int {
        return if (statisticsType == WEEK_TYPE) {
            weekPageSize
        } else if (statisticsType == MONTH_TYPE) {
            monthPageSize
        } else {
            7
        }
    }

    /**
     * Runs each time a target step arrives. It reapplies all chart styling, moves the target limit
     * line and then redraws the current records.
     */
    private fun setupChart(targetStep: Int) {
        // Both selection callbacks are empty. The listener is removed again in onDestroy.
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
            }

            override fun onNothingSelected() {
            }
        })
        binding.chart.setRoundedBarRadius(5f)
        // 是否可以触摸
        binding.chart.setTouchEnabled(true)

        // 设置减速度
        binding.chart.dragDecelerationFrictionCoef = 0.9f
        // 不画图例
        binding.chart.legend.isEnabled = false
        // 不画描述
        binding.chart.description.isEnabled = false
        // An empty description replaces the default one.
        val description = Description()
        description.text = ""
        binding.chart.description = description
        binding.chart.setDrawValueAboveBar(false)
        /**不允许在图表中画框线 */
        binding.chart.setDrawBorders(false)
        // 边框的宽度
        binding.chart.setBorderWidth(0.5f)
        // 边框的颜色
        binding.chart.setBorderColor(Color.GRAY)
        // 不能拖動
        binding.chart.isDragEnabled = false
        // 拖動时候不能缩放
        binding.chart.setScaleEnabled(false)
        // 关闭放网格背景
        binding.chart.setDrawGridBackground(false)
        binding.chart.setHighlightPerDragEnabled(true)
        // 双击不能缩放
        binding.chart.setDoubleTapToZoomEnabled(false)
        // 不能双指缩放
        binding.chart.setPinchZoom(false)
        //设置图表的背景
        binding.chart.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes2.chartBackground))
        // set an alternative background color
        binding.chart.setGridBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes2.chartGridBackground))
        //x轴不变
        binding.chart.isScaleXEnabled = false
        binding.chart.isAutoScaleMinMaxEnabled = true
        // 获取图例
        val l = binding.chart.legend
        // modify the legend ...
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = ContextCompat.getColor(requireContext(), ColorRes2.legendText)
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        // X轴
        val xAxis = binding.chart.xAxis
        xAxis.textSize = 10f
        xAxis.textColor = ContextCompat.getColor(requireContext(), ColorRes2.legendText)
        xAxis.mLabelHeight = 25
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        xAxis.setDrawAxisLine(true)
        xAxis.axisLineColor = ContextCompat.getColor(requireContext(), ColorRes2.axisLine)
        xAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        xAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        xAxis.textColor = ContextCompat.getColor(requireContext(), ColorRes2.axisText)
        // X values are the record indexes (0, 1, 2 and so on), so a granularity of 1 gives at most
        // one label per bar. The formatter chosen below turns each index into a label.
        xAxis.granularity = 1f
        xAxis.setLabelCount(7)
        if (statisticsType == WEEK_TYPE) {
            xAxis.valueFormatter = WeekAxisFormatter(binding.chart)
        } else {
            xAxis.valueFormatter = MonthAxisFormatter(binding.chart)
        }
        // 右边Y

        val rightAxis = binding.chart.axisRight
        rightAxis.textColor = ColorTemplate.getHoloBlue()
        // Bars start at zero on the right axis, and the data set is bound to this axis.
        rightAxis.axisMinimum = 0f
        rightAxis.textSize = 11f
        rightAxis.isGranularityEnabled = true
        rightAxis.granularity = 10f
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        rightAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        // This assignment overrides the holo blue set a few lines above, so the label colour comes
        // from the axis text resource.
        rightAxis.textColor = ContextCompat.getColor(requireContext(), ColorRes2.axisText)
        rightAxis.setDrawAxisLine(false)
        rightAxis.axisLineColor = ContextCompat.getColor(requireContext(), ColorRes2.axisLine)

        // 左边Y隐藏分割线

        val leftAxis = binding.chart.axisLeft
        leftAxis.textColor = Color.TRANSPARENT
        leftAxis.setDrawGridLines(false)
        leftAxis.enableGridDashedLine(20f, 5f, 0f)
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawZeroLine(false)
        leftAxis.isGranularityEnabled = false
        // The left axis is disabled entirely. Scale and limit line live on the right axis only.
        leftAxis.isEnabled = false
        val targetLimitLine = LimitLine(targetStep.toFloat())
        targetLimitLine.textColor = ContextCompat.getColor(requireContext(), ColorRes2.limitLineText)
        targetLimitLine.enableDashedLine(2f, 5f, 0f)
        // Old limit lines are cleared first, so repeated target updates leave a single line at the
        // latest target.
        rightAxis.removeAllLimitLines()
        rightAxis.addLimitLine(targetLimitLine)

        if (barData != null) {
            binding.chart.setData(barData)
        }

        val mv = ChartMarkerView(requireContext(), LayoutIds.markerLayout, DrawableIconRes.markerIcon)
        mv.setChartView(binding.chart) // For bounds control
        binding.chart.marker = mv // Set the marker to the chart
        //最多显示的个数
        binding.chart.setVisibleXRangeMaximum(7.0f)
        binding.chart.description.textSize = 8F
        binding.chart.getRenderer()
        // The chart is given the current records here (empty before the first load), so the data
        // set exists and the axis maximum follows the target.
        updateChartData(records)
    }

    /**
     * Each record becomes a BarEntry with x set to its index and y set to its step count. The
     * entry carries the bar icon and the record itself as its data. maxStep is reset to 0 and
     * raised to the largest step in the list.
     */
    private fun updateChartData(list: ArrayList<StepRecord>) {
        val barEntries = ArrayList<BarEntry>()
        maxStep = 0

        list.forEachIndexed { index, stepRecord ->
            barEntries.add(
                BarEntry(
                    index.toFloat(),
                    stepRecord.step.toFloat(),
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableRes2.barIcon
                    ),
                    stepRecord
                )
            )
            maxStep = Math.max(stepRecord.step, maxStep)
        }
        // The first call creates and styles the data set. Later calls only swap its entries and
        // notify, which keeps the styling.
        if (binding.chart.data == null || binding.chart.data.dataSetCount <= 0) {
            val set1 =
                BarDataSet(barEntries, "")
            set1.axisDependency = YAxis.AxisDependency.RIGHT
            set1.valueTextColor =
                ContextCompat.getColor(requireContext(), ColorRes2.barColor)
            set1.setDrawValues(false)
            set1.setDrawIcons(true)
            set1.iconsOffset = MPPointF.getInstance(0.1f, 3f)
            set1.color =
                ContextCompat.getColor(requireContext(), ColorRes2.barColor)
            set1.highLightColor =
                ContextCompat.getColor(requireContext(), ColorRes2.barColor)

            // 设置数据
            val data = BarData(set1)

            data.setValueTextColor(ContextCompat.getColor(requireContext(), ColorRes2.axisText))
            data.setValueTextSize(9f)
            // Entries sit one x unit apart, so a bar width of 0.2 leaves wide gaps between bars.
            data.barWidth = 0.2f
            binding.chart.setData(data)
        } else {
            val dataSetByIndex = binding.chart.data.getDataSetByIndex(0)
            (dataSetByIndex as BarDataSet).values = barEntries
            binding.chart.data.notifyDataChanged()
        }

        // With a target of 8000, a largest bar of 6500 gives an axis maximum of 9000, and a
        // largest bar of 12000 gives 13000. Both the target line and the tallest bar stay below
        // the top.
        if (maxStep <= targetStep) {
            binding.chart.axisRight.axisMaximum = targetStep + 1000f
        } else {
            binding.chart.axisRight.axisMaximum = maxStep + 1000f
        }
        binding.chart.notifyDataSetChanged()
        //刷新重绘图表
        binding.chart.invalidate()
    }

    private fun requestStepData(date: Date) {
        // Both !! operators throw if HomeImpl has no instance or no current member.
        val memberId = HomeImpl.instance!!.currentMemberId!!
        val cmdTypes =
            arrayListOf<String>(ReportStatusCodes.stepCmdType().toString())
        val select = RequestDownloadRecord(
            memberId.toLong(),
            cmdTypes
        )
        select.pageSize = getPageSize(date)
        // A week request spans start to end of the week, and a month request spans start to end of
        // the month. Both are sent as date-time strings.
        if (statisticsType == WEEK_TYPE) {
            select.checkTimeStart = DateUtils2.formatDateTime(
                DateUtils2.startOfWeek(
                    date
                )
            )
            select.checkTimeEnd = DateUtils2.formatDateTime(
                DateUtils2.endOfWeek(
                    date.also { DateUtils2.endOfDay(it) }
                )
            )
        } else {
            select.checkTimeStart = DateUtils2.formatDateTime(
                DateUtils2.startOfMonth(
                    date.also { DateUtils2.startOfDay(it) }
                )
            )
            select.checkTimeEnd = DateUtils2.formatDateTime(
                DateUtils2.endOfMonth(
                    date.also { DateUtils2.endOfDay(it) }
                )
            )
        }
        // No result is returned here. Data arrives through the sportLiveData observer and errors
        // through uiState.
        viewModel.queryStep(select)
    }

    /**
     * Only the record whose day text equals today's formatted date is changed. If today is outside
     * the shown period, nothing changes, but the chart is still redrawn.
     */
    private fun updateTodayStep(step: Int) {
        records.forEach { stepRecord ->
            if (stepRecord.date == DateUtils2.formatDate(DateUtils2.startOfDay(Date()))) {
                stepRecord.step = step
            }
        }
        updateChartData(records)
    }

    private fun initDatePicker() {
        val mdsvDate = binding.dsvDate
        mdsvDate.fragmentManager = parentFragmentManager
        // The picker steps by a week or a month to match the chart type, and shows days only for
        // the week chart.
        if (statisticsType == WEEK_TYPE) {
            mdsvDate.stepCycle = DaySelectView.getStepWeek()
        } else {
            mdsvDate.stepCycle = DaySelectView.getStepMonth()
        }
        mdsvDate.selectDate(selectDate)

        mdsvDate.showArrow = true
        mdsvDate.showDay = statisticsType == WEEK_TYPE
        mdsvDate.onTimeChange = object : DaySelectView.OnTimeChangeListener {
            override fun onTimeChange(date: Date) {
                // selectDate is stored before requesting, so that fillRecords pads the response
                // against the newly chosen period.
                this@StepFragment.selectDate = date
                requestStepData(date)
            }
        }
        // Loads the initial period once the picker is set up.
        requestStepData(selectDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statisticsType = it.getString("STATICS_TYPE")!!
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The oximeter model supplies both the target step and live step counts.
        oximeterModel = createViewModel(Oximeter6200ViewModel::class.java, "5")
        // HistoryDataModel is obtained under statisticsType as its key, with this fragment as the
        // owner.
        viewModel = ViewModelProvider(this).get(statisticsType, HistoryDataModel::class.java)
        // Each target change rebuilds the chart and redraws the current records against the new
        // target.
        oximeterModel.targetStep.observe(viewLifecycleOwner) {
            targetStep = it
            setupChart(it)
        }
        // data!! throws if the live data ever emits null.
        viewModel.sportLiveData.observe(viewLifecycleOwner) { data ->
            updateChartData(fillRecords(data!!))
        }
        initDatePicker()
        oximeterModel.stepLive.observe(viewLifecycleOwner) {
            // Live counts are ignored until a period has been loaded, because updateTodayStep only
            // edits existing records.
            if (records.isNotEmpty()) {
                updateTodayStep(it)
            }
        }
        // Collection runs in the view lifecycle scope. Only Error states that carry a throwable
        // are shown, and every other state is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is IUiState.Error -> it.throwable?.let { it1 ->
                        ViewUtils.showError(
                            requireActivity(), it1
                        )
                    }

                    else -> {
                    }
                }
            }

        }
        return binding.root
    }

    override fun onDestroy() {
        // Detaches the empty selection listener from the chart before the fragment is destroyed.
        binding.chart.setOnChartValueSelectedListener(null)
        super.onDestroy()
    }
}
