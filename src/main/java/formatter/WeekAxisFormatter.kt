package formatter

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.formatter.ValueFormatter
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import app.convert.DateUtils2

/**
 * X labels of the week step chart: the axis value is the bar index, labelled with its day as
 * "MM.dd". Values with no bar fall back to the plain number.
 */
class WeekAxisFormatter(private val chart: Chart<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String =
        stepDate(chart, value)?.let { DateUtils2.formatDate(it, "MM.dd") } ?: value.toString()
}

/** The day of the bar at index value in the chart's first data set (StepRecord.date, "yyyy-MM-dd"). */
internal fun stepDate(chart: Chart<*>, value: Float): java.util.Date? {
    val data = chart.data ?: return null
    val index = value.toInt()
    if (data.dataSetCount <= 0 || index < 0 || index >= data.getDataSetByIndex(0).entryCount) {
        return null
    }
    val record = data.getDataSetByIndex(0).getEntryForIndex(index).data as? StepRecord ?: return null
    return DateUtils2.parseDate(record.date)
}
