/*
 * Draws oximeter history as two lines on an MPAndroidChart line chart: SpO2 against the left axis
 * and pulse rate against the right axis. The constructor reads history thresholds and the
 * patient's reference range. updateData is the entry point: it picks a time-axis scale from the
 * spacing of the first two samples, applies styling, then shows either placeholder points or real
 * data. Rendering builds per-point entries with warning icons, widens the shared axisMax/axisMin
 * bounds from pulse rates, and then applies those bounds and dashed reference limit lines to both
 * y axes. Dataset index 0 is SpO2 and index 1 is PR, and the reuse paths depend on that order.
 */
package app.oximeter.chart

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.R
import app.convert.OximeterMeasureExporter
import app.data.repository.DeviceDbManager
import app.util2.DashPathUtils
import app.util2.ViewUtils
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import com.ks.lib_common.chart.BarSizeLimits
import com.ks.lib_common.chart.MultiColorLineDataSet
import com.ks.lib_common.chart.MyDetailMarkerView
import com.ks.lib_common.chart.TimeAxisFormatter

/**
 * Render oximeter history
 */
class OximeterHistoryChart(
    history: OximeterHistory?,
    private val mChart: BarLineChartBase<LineData>,
    private val longRange: Boolean = false
){
    /**
     * Shared y bounds for both axes. They are reassigned only in setChartData, each time from
     * their previous values, so bounds left by an earlier update on the same instance feed into
     * the next one.
     */
    private var axisMax = BarSizeLimits.maxSize
    private var axisMin = BarSizeLimits.minSize

    /**
     * The history setting values when using oximeter
     */
    private var historyPrMax: Int = 120
    /**
     * These defaults stay in effect whenever the constructor receives a null history.
     */
    private var historyPrMin: Int = 40
    private var historySpo2Min: Int = 70
    /**
     * The reference setting values
     */
    private var referencePrMax: Int = 100
    /**
     * These defaults are always replaced in init, either from the stored reference or from a
     * freshly built OximeterReference.
     */
    private var referencePrMin: Int = 60
    private var referenceSpo2Min: Int = 95

    /**
     * Maximum visible x range of the chart
     */
    private val fullVisibleRange = 1000f

    /**
     * Time axis labels count
     */
    private val labelCount = 3

    /**
     * Number of placeholder points of the empty chart
     */
    private val pointCount = 30

    /**
     * SpO2 margin below the reference minimum that is shown as a warning
     */
    private val warningMargin = 5

    /**
     * PR margin outside the reference range that is shown as a warning
     */
    private val alarmMargin = 10

    /**
     * Time axis formatter
     */
    private var timeFormatter: TimeAxisFormatter? = null

    /**
     * History thresholds are copied only when a history object is given. The reference range comes
     * from the database for the logged-in patient, and toInt keeps only the whole part of each
     * stored value.
     */
    init {
        if(history != null){
            this.historyPrMax = history.prMax
            this.historyPrMin = history.prMin
            this.historySpo2Min = history.spo2Min
        }

        //Get the reference range of the patient, or the default one
        val loginImpl = LoginImpl.instance
        val patientId = loginImpl?.patientId
        // patientId is null both when there is no LoginImpl instance and when it holds no patient,
        // and either case falls back to a default reference.
        val reference = if (patientId != null) {
            DeviceDbManager.getOximeterReference(patientId)
        } else {
            OximeterReference()
        }
        this.referencePrMax = reference.prMax.toInt()
        this.referencePrMin = reference.prMin.toInt()
        this.referenceSpo2Min = reference.spo2Min.toInt()
    }
    /**
     * Re-enables interaction that showEmptyChart turned off, then builds the datasets. The axis
     * bounds and limit lines are applied only after setChartData, because setChartData is what
     * widens axisMax and axisMin.
     */
    private fun renderData(measurements: ArrayList<OximeterDetail>) {

        mChart.setTouchEnabled(true) // let the chart response to touch
        mChart.setScaleEnabled(true)
        mChart.isEnabled = true

        // Clearing the data makes setChartData take its branch that builds new datasets, rather
        // than appending to ones left from an earlier call.
        mChart.data = null

        setChartData(measurements)

        val yAxisRight = mChart.axisRight
        yAxisRight.axisMaximum = axisMax.toFloat()
        yAxisRight.axisMinimum = axisMin.toFloat()
        val yAxisLeft = mChart.axisLeft
        yAxisLeft.axisMaximum = axisMax.toFloat()
        yAxisLeft.axisMinimum = axisMin.toFloat()
        yAxisLeft.removeAllLimitLines()
        yAxisRight.removeAllLimitLines()

        // create a warning Line for the left axis
        val llXAxis: LimitLine =
            LimitLine(referenceSpo2Min.toFloat(), referenceSpo2Min.toString() + "")
        // The SpO2 limit sits on the left axis, the same axis the SpO2 dataset depends on, and its
        // label is the bare number, so a minimum of 95 is labelled "95".
        llXAxis.lineColor = ContextCompat.getColor(mChart.context, R.color.color_chart_spo2_line)
        llXAxis.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
        llXAxis.enableDashedLine(20f, 5f, 0f)
        llXAxis.lineWidth = 1.5f
        llXAxis.textColor = ContextCompat.getColor(mChart.context, R.color.color_chart_spo2_line)

        yAxisLeft.addLimitLine(llXAxis)

        // create PR warning Line for the right axis
        val llXAxisMax: LimitLine = LimitLine(referencePrMax.toFloat(), referencePrMax.toString() + "")
        val llXAxisMin: LimitLine = LimitLine(referencePrMin.toFloat(), referencePrMin.toString() + "")
        llXAxisMax.lineColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_line)
        llXAxisMin.lineColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_line)
        val position = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        llXAxisMax.labelPosition = position
        llXAxisMin.labelPosition = position
        llXAxisMax.enableDashedLine(20f, 5f, 0f)
        llXAxisMin.enableDashedLine(20f, 5f, 0f)
        llXAxisMax.lineWidth = 1.5f
        llXAxisMin.lineWidth = 1.5f
        llXAxisMax.textColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_line)
        llXAxisMin.textColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_line)

        // Both PR limits go on the right axis to match the PR dataset's dependency, so a 60–100
        // reference range draws two dashed lines at 60 and 100.
        yAxisRight.addLimitLine(llXAxisMax)
        yAxisRight.addLimitLine(llXAxisMin)

        // This runs after setChartData, so it overrides the visible range set there. x values are
        // sample indices, so the range is 3600 samples in long-range mode and otherwise pointCount
        // (30) samples.
        mChart.moveViewToX(0f)

        if (longRange) {
            mChart.setVisibleXRangeMaximum(3600f)
        } else {
            mChart.setVisibleXRangeMaximum(pointCount.toFloat())
        }


    }

    /**
     * Chooses the icon in three bands. With a reference of 60–100 and alarmMargin 10: a pr of 80
     * gives null, 55 or 108 gives ic_plan_red, and 45 or 115 gives ic_alert_red. The result is
     * also null when the chart has no context or the drawable cannot be loaded.
     */
    private fun pickPrIcon(pr: Int, referenceMin: Int, referenceMax: Int): Drawable? {
        if (pr in referenceMin..referenceMax) {
            return null
        } else if (pr >= referenceMin - alarmMargin && pr <= referenceMax + alarmMargin) {
            mChart.context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_plan_red)?.let {
                    return it
                }
            }
        } else {
            mChart.context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_alert_red)?.let {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Same banding for SpO2, which has only a lower side. With spo2Min 95 and warningMargin 5: 96
     * gives null, 90 through 94 give ic_plan_red, and 89 gives ic_alert_red.
     */
    private fun pickSpo2Icon(spo2: Int, spo2Min: Int): Drawable? {
        if (spo2 >= spo2Min) {
            return null
        } else if (spo2 >= spo2Min - warningMargin) {
            mChart.context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_plan_red)?.let {
                    return it
                }
            }
        } else {
            mChart.context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_alert_red)?.let {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Sets the look and behaviour of the chart, the axes and the marker. updateData calls it
     * before either the empty path or the data path. It must run before setChartData, which casts
     * the marker installed here.
     */
    private fun styleChart() {
        mChart.description.isEnabled = false
        mChart.setTouchEnabled(true)
        mChart.dragDecelerationFrictionCoef = 0.9f
        mChart.legend.isEnabled = false
        mChart.setBackgroundColor(ContextCompat.getColor(mChart.context,R.color.color_bg))
        mChart.setGridBackgroundColor(ContextCompat.getColor(mChart.context,R.color.color_bg))
        mChart.setDrawGridBackground(true)
        mChart.isHighlightPerDragEnabled = true
        // Granularity and label count are in x units, which here are sample indices. This allows
        // at most 3 labels, spaced in multiples of 5 samples.
        mChart.xAxis.granularity = 5f
        mChart.xAxis.labelCount = labelCount
        val l: Legend = mChart.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 11f
        l.textColor = ContextCompat.getColor(mChart.context, R.color.text_color_primary)
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        val xAxis: XAxis = mChart.xAxis
        xAxis.textSize = 10f
        xAxis.textColor = ContextCompat.getColor(mChart.context, R.color.text_color_primary)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        xAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        xAxis.textColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
        xAxis.axisLineColor = ContextCompat.getColor(mChart.context, R.color.color_divider)
        xAxis.axisLineWidth = ViewUtils.dpToPx(mChart, 0.25f)

        xAxis.gridColor = ContextCompat.getColor(mChart.context, R.color.color_divider)
        xAxis.gridLineWidth = ViewUtils.dpToPx(mChart, 0.25f)

        // Uses the formatter prepared by updateData. If none is set, a default TimeAxisFormatter
        // is created and stored so that later calls reuse it.
        timeFormatter?.let {
            xAxis.valueFormatter = it
        }?: run {
            timeFormatter = TimeAxisFormatter()
            xAxis.valueFormatter = timeFormatter
        }

        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.textColor = ColorTemplate.getHoloBlue()
        leftAxis.axisMaximum = axisMax.toFloat()
        leftAxis.axisMinimum = axisMin.toFloat()
        leftAxis.setDrawGridLines(true)
        leftAxis.isGranularityEnabled = true
        leftAxis.setGridDashedLine(DashPathUtils.createDashPathEffect())
        leftAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        leftAxis.textColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
        leftAxis.axisLineColor = ContextCompat.getColor(mChart.context, R.color.color_divider)
        leftAxis.axisLineWidth = ViewUtils.dpToPx(mChart, 0.25f)

        leftAxis.gridColor = ContextCompat.getColor(mChart.context, R.color.color_divider)
        leftAxis.gridLineWidth = ViewUtils.dpToPx(mChart, 0.25f)

        val rightAxis: YAxis = mChart.axisRight
        rightAxis.textColor = Color.RED
        rightAxis.axisMaximum = axisMax.toFloat()
        rightAxis.axisMinimum = axisMin.toFloat()
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.isGranularityEnabled = false
        rightAxis.enableAxisLineDashedLine(20f, 5f, 0f)
        rightAxis.textColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
        rightAxis.axisLineColor = ContextCompat.getColor(mChart.context, R.color.color_divider)
        rightAxis.axisLineWidth = ViewUtils.dpToPx(mChart, 0.25f)

        rightAxis.gridColor = ContextCompat.getColor(mChart.context, R.color.color_divider)
        rightAxis.gridLineWidth = ViewUtils.dpToPx(mChart, 0.25f)


        // The marker reads its details from the oximeterDetails list that setChartData assigns.
        // The 100-pixel y offset places the popup away from the touched point.
        val mv = MyDetailMarkerView(mChart.context, R.layout.layout_chart_marker_view_oximeter, R.drawable.ic_marker_view_bg)
        mv.chartView = mChart // For bounds control
        mv.setOffset(0f, 100f)
        mChart.marker = mv

    }


    /**
     * Turns measurements into SpO2 and PR entries, updates the axis bounds, and either extends the
     * existing datasets or creates new ones. The null branch calls clearValues on mChart.data, so
     * it requires chart data to be set already.
     */
    private fun setChartData(measurements: ArrayList<OximeterDetail>?) {
        if (measurements == null) {
            mChart.data.clearValues()
            mChart.setVisibleXRangeMaximum(fullVisibleRange)
            mChart.notifyDataSetChanged()
            mChart.invalidate()
            return
        }
        val spo2Values = ArrayList<Entry>()
        val prValues = ArrayList<Entry>()
        val size = measurements.size
        for (i in 0 until size) {
            val detail = measurements[i]
            // Only pulse rate drives the shared bounds, not SpO2. A pr of 0 leaves axisMin
            // unchanged, so zero readings do not pull the lower bound down. For example, if
            // axisMax is 120 and a pr of 130 arrives, ceilToMaxSize receives 130.
            axisMax = BarSizeLimits.ceilToMaxSize(OximeterMeasureExporter.max( axisMax, detail.pr.toInt()))
            axisMin = BarSizeLimits.floorToMinSize(OximeterMeasureExporter.min(axisMin, if (detail.pr == 0) axisMin else detail.pr))

            // The x value is the list index, not the sample time, so each sample takes one x unit
            // whatever the time spacing between samples.
            val it1 = Entry(
                i.toFloat(),
                detail.spo2.toFloat(),
                pickSpo2Icon(detail.spo2.toInt(), referenceSpo2Min)
            )
            spo2Values.add(it1)
            val it2 = Entry(
                i.toFloat(),
                detail.pr.toFloat(),
                pickPrIcon(detail.pr.toInt(), referencePrMin, referencePrMax)
            )
            prValues.add(it2)

        }

        // This cast throws unless styleChart has installed a MyDetailMarkerView. The marker gets
        // the whole list, so an entry's x index matches a position in oximeterDetails.
        val marker = mChart.marker as MyDetailMarkerView
        marker.oximeterDetails = measurements

        // Reuse branch: when both value lists exist, the new entries are appended after the
        // current ones instead of replacing them. Thresholds, tolerance and normal colour are set
        // again here so colouring matches the new-dataset branch.
        if (mChart.data != null && mChart.data.dataSetCount > 0) {
            val set1 = mChart.data.getDataSetByIndex(0) as MultiColorLineDataSet
            val set2: MultiColorLineDataSet = mChart.data.getDataSetByIndex(1) as MultiColorLineDataSet
            if (set1.getValues() != null && set2.getValues() != null) {
                set1.getValues().addAll(spo2Values)
                set2.getValues().addAll(prValues)
            } else {
                set1.setValues(spo2Values)
                set2.setValues(prValues)
            }
            set1.upperThreshold = referenceSpo2Min
            // As in the other branch, the PR set's upperThreshold takes the reference minimum and
            // its lowerThreshold takes the reference maximum.
            set2.upperThreshold = referencePrMin
            set2.lowerThreshold = referencePrMax
            set2.tolerance = 10
            set2.normalColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_set)
            mChart.data.notifyDataChanged()
            mChart.notifyDataSetChanged()
            mChart.invalidate()
        } else {
            // create a dataset and give it a type
            val set1 = MultiColorLineDataSet(mChart.context, spo2Values, "SpO2")
            set1.upperThreshold = referenceSpo2Min
            // SpO2 is plotted against the left axis, where its limit line is drawn. The three
            // colours are passed to MultiColorLineDataSet along with the threshold above.
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.setColors(*intArrayOf(
                ContextCompat.getColor(mChart.context, R.color.color_chart_spo2_set),
                ContextCompat.getColor(mChart.context, R.color.colorPrimary),
                ContextCompat.getColor(mChart.context, R.color.colorAccent)
            ))
            set1.valueTextColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
            set1.setCircleColor(ContextCompat.getColor(mChart.context, R.color.color_chart_point))

            set1.lineWidth = 3.5f
            set1.circleRadius = 3f
            set1.fillAlpha = 65
            set1.setDrawValues(false)
            set1.fillColor = ColorTemplate.getHoloBlue()
            set1.highLightColor = ContextCompat.getColor(mChart.context, R.color.color_chart_highlight_line)

            set1.setDrawCircleHole(false)

            // The PR set takes the same reference thresholds and a tolerance of 10, the same value
            // as alarmMargin, and it is plotted against the right axis.
            val set2 = MultiColorLineDataSet(mChart.context, prValues, "PR")
            set2.upperThreshold = referencePrMin
            set2.lowerThreshold = referencePrMax
            set2.normalColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_set)
            set2.tolerance = 10
            set2.axisDependency = YAxis.AxisDependency.RIGHT
            set2.setColors(*intArrayOf(
                ContextCompat.getColor(mChart.context, R.color.color_chart_pr_set),
                ContextCompat.getColor(mChart.context, R.color.colorPrimary),
                ContextCompat.getColor(mChart.context, R.color.colorAccent)
            ))
            set2.valueTextColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
            set2.setCircleColor(ContextCompat.getColor(mChart.context, R.color.color_chart_point))
            set2.lineWidth = 3.5f
            set2.circleRadius = 3f
            set2.fillAlpha = 65
            set2.setDrawValues(false)
            set2.fillColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_set)
            set2.highLightColor = ContextCompat.getColor(mChart.context, R.color.color_chart_highlight_line)
            set2.setDrawCircleHole(false)

            // create a data object with the data sets
            val data = LineData(set1, set2)
            data.setValueTextColor(ContextCompat.getColor(mChart.context, R.color.text_color_primary))
            data.setValueTextSize(9f)
            // Resets any zoom or pan before the new data object is attached. Granularity and label
            // count are applied again here as well.
            mChart.fitScreen()
            mChart.xAxis.granularity = 5f
            mChart.xAxis.labelCount = labelCount
            mChart.data = data

            // In long-range mode the visible range equals the number of samples, so 500 samples
            // show 500 x units. Otherwise it is 1000. renderData later replaces this value again.
            if (longRange) {
                mChart.setVisibleXRangeMaximum(measurements.size.toFloat())
            } else {
                mChart.setVisibleXRangeMaximum(fullVisibleRange)
            }
            mChart.notifyDataSetChanged()
            mChart.invalidate()
        }
    }


    /**
     * Shows a chart with no data: interaction is disabled and each set holds pointCount (30)
     * points with value -1. renderData turns interaction back on when real data arrives.
     */
    private fun showEmptyChart() {
        mChart.setTouchEnabled(false)
        mChart.setScaleEnabled(false)
        mChart.isEnabled = false
        val spo2Values = ArrayList<Entry>()
        val prValues = ArrayList<Entry>()

        for (i in 0 until pointCount) {
            spo2Values.add(Entry(i.toFloat(), -1.0f))
            prValues.add(Entry(i.toFloat(), -1.0f))
        }
        // Reuses existing datasets by index and replaces their values outright. This requires both
        // index 0 and index 1 to be castable to LineDataSet.
        if (mChart.data != null && mChart.data.dataSetCount > 0) {
            val set1 = mChart.data.getDataSetByIndex(0) as LineDataSet
            val set2 = mChart.data.getDataSetByIndex(1) as LineDataSet
            set1.setValues(spo2Values)
            set2.setValues(prValues)
            mChart.data.notifyDataChanged()
            mChart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            val spo2DataSet = LineDataSet(spo2Values, "SpO2")
            spo2DataSet.axisDependency = YAxis.AxisDependency.LEFT
            spo2DataSet.color = ContextCompat.getColor(mChart.context, R.color.color_chart_spo2_set)
            spo2DataSet.valueTextColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
            spo2DataSet.setCircleColor(ContextCompat.getColor(mChart.context, R.color.color_chart_point))
            spo2DataSet.lineWidth = 2f
            spo2DataSet.circleRadius = 3f
            spo2DataSet.fillAlpha = 65
            spo2DataSet.setDrawValues(false)
            spo2DataSet.fillColor = ColorTemplate.getHoloBlue()
            spo2DataSet.highLightColor = ContextCompat.getColor(mChart.context, R.color.color_chart_highlight_line)
            spo2DataSet.setDrawCircleHole(false)

            val prDataset = LineDataSet(prValues, "PR")
            prDataset.axisDependency = YAxis.AxisDependency.RIGHT
            prDataset.valueTextColor = ContextCompat.getColor(mChart.context, R.color.text_color_secondary)
            prDataset.color = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_set)
            prDataset.setCircleColor(ContextCompat.getColor(mChart.context, R.color.color_chart_point))
            prDataset.lineWidth = 2.0f
            prDataset.circleRadius = 3f
            prDataset.fillAlpha = 65
            prDataset.fillColor = ContextCompat.getColor(mChart.context, R.color.color_chart_pr_set)
            prDataset.setDrawValues(false)
            prDataset.setDrawCircleHole(false)
            prDataset.highLightColor = ContextCompat.getColor(mChart.context, R.color.color_chart_highlight_line)
            // create a data object with the data sets
            val data = LineData(spo2DataSet, prDataset)
            data.setValueTextColor(ContextCompat.getColor(mChart.context, R.color.text_color_primary))
            data.setValueTextSize(9f)
            mChart.data = data
        }

        // Limit lines from an earlier render are removed, so the empty chart shows no reference
        // lines.
        mChart.axisLeft.removeAllLimitLines()
        mChart.axisRight.removeAllLimitLines()
    }

    /**
     * Update chart data
     */
    fun updateData(data: ArrayList<OximeterDetail>) {
        //Get the time interval
        if(data.size >= 2){
            // The axis scale comes only from the first two samples, and the !! operators throw if
            // either time is null. Times 0 and 4000 give 4, which is above 3, so the scale is 5.
            // Times 0 and 3000 give 3, so the scale is 1.
            val t1 = data[0].time
            val t2 = data[1].time
            val space = (t2!! - t1!!)/1000
            //set the time axis interval
            val axisInterval = if(space > 3){
                5
            } else{
                1
            }
            this.timeFormatter = TimeAxisFormatter(scale = axisInterval)
        }
        else {
            this.timeFormatter = TimeAxisFormatter()
        }

        //Set display configuration
        this.styleChart()

        // The formatter and styling are already applied at this point, so an empty list still gets
        // a styled chart with placeholder points.
        if(data.isEmpty()){
            //Shows empty chart
            showEmptyChart()
            return
        }

        //Display data
        this.renderData(measurements = data)
    }
}
