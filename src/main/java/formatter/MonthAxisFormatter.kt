package formatter

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.formatter.ValueFormatter
import app.convert.DateUtils2

/**
 * X labels of the month step chart: the axis value is the bar index, labelled with its day of
 * the month ("dd"). Values with no bar fall back to the plain number.
 */
class MonthAxisFormatter(private val chart: Chart<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String =
        stepDate(chart, value)?.let { DateUtils2.formatDate(it, "dd") } ?: value.toString()
}
