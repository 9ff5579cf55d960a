/*
 * Formats x-axis values either as wall-clock times or as elapsed durations. When a timestamp list
 * is set, the value indexes into it and that millisecond timestamp is shown as HH:mm:ss. With no
 * list, or an index outside it, the value plus the running offset, multiplied by scale, is shown
 * as a duration.
 */
package com.ks.lib_common.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import app.convert.DateUtils2

class TimeAxisFormatter(
    // 为 true 时只显示能被 5 整除的坐标
    private val skipUnalignedLabels: Boolean = false,
    private val scale: Int = 1
) : ValueFormatter() {

    private var timeOffset = 0
    private var timestamps: List<Number>? = null

    fun addOffset(offset: Int = 1) {
        timeOffset += offset
    }

    fun resetOffset() {
        timeOffset = 0
    }

    fun setTimestamps(timestamps: List<Number>?) {
        this.timestamps = timestamps
    }

    override fun getFormattedValue(value: Float): String {
        val timestamps = timestamps ?: return formatDuration(value)
        val time = try {
            // The float is truncated first, so -0.5 reads index 0, while -1 throws and falls back
            // to a duration.
            timestamps[value.toInt()].toLong()
        } catch (e: IndexOutOfBoundsException) {
            return formatDuration(value)
        }
        return formatTimestamp(time)
    }

    private fun formatTimestamp(ts: Long): String {
        return DateUtils2.formatMillis(ts, "HH:mm:ss")
    }

    private fun twoDigits(n: Int): String {
        return if (n >= 10) "$n" else "0$n"
    }

    private fun formatDuration(value: Float): String {

        // Example: value 12 with offset 3 and scale 300 gives 4500 seconds, shown as 01:15'00".
        // Below one hour minutes are not wrapped, so 125 seconds shows 02'05".
        val time = (value + timeOffset) * scale

        val hours = time.toInt() / 60 / 60
        val minutes = if (hasHours(time)) {
            time.toInt() / 60 % 60
        } else {
            time.toInt() / 60
        }
        val seconds = time.toInt() % 60
        if (skipUnalignedLabels) {
            // Only whole seconds divisible by 5 get a label, so 63 seconds yields an empty string
            // and that tick stays blank.
            return if (time.toInt() % 5 != 0) {
                // 不显示坐标文字
                ""
            } else {
                if (hasHours(time)) {
                    "${twoDigits(hours)}:${twoDigits(minutes)}'${twoDigits(seconds)}\""
                } else {
                    "${twoDigits(minutes)}'${twoDigits(seconds)}\""
                }
            }
        } else {
            return if (hasHours(time)) {
                "${twoDigits(hours)}:${twoDigits(minutes)}'${twoDigits(seconds)}\""
            } else {
                "${twoDigits(minutes)}'${twoDigits(seconds)}\""
            }
        }
    }

    private fun hasHours(time: Float): Boolean {
        val hours = time.toInt() / 60 / 60
        return hours > 0
    }
}
