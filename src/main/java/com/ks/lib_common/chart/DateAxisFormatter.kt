/*
 * Turns an x-axis value into a month.day label by treating it as an index into the first data set.
 * Each entry's data is a ConnectTimeRecord whose checkTime string is parsed and reformatted.
 */
package com.ks.lib_common.chart

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import app.convert.DateUtils2

class DateAxisFormatter(private val chart: Chart<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        chart.data?.let {
            // A value of 3.7 becomes index 3, and the index must be non-negative and below
            // entryCount.
            if (it.dataSetCount > 0 && value.toInt() >= 0 && it.getDataSetByIndex(0).entryCount > value.toInt()) {
                val entry =
                    (it.getDataSetByIndex(0) as LineDataSet).getEntryForIndex(value.toInt())
                return (entry.data as ConnectTimeRecord).checkTime
                    .let { time -> DateUtils2.parseDate(time) }
                    .let { date -> DateUtils2.formatDate(date, "MM.dd") }
            }
        }
        // Out-of-range values or a chart with no data fall back to the raw float text, such as
        // "3.7".
        return value.toString()
    }

}
