/*
 * Turns wrist values into localized strings: perfusion and signal bands, per-hour rates, counts,
 * minute-second durations and decimals. Each string comes from a StringRes2 format resource.
 */
package app.oximeter.sleep

import android.content.Context
import app.convert.DateUtils2
import app.util2.TextFormatter
import resources.StringRes2
import java.util.Date

internal object WristTextFormatter {
    private fun formatRatio(count: Int, hours: Float): String {
        // Zero or negative hours fall back to the raw count instead of dividing, so 6 events over
        // 0 hours give 6, and over 2 hours give 3.
        return TextFormatter.formatDecimal(if (hours > 0) count / hours.toDouble() else count.toDouble())
    }

    fun getPerfusionText(context: Context, pi: Float): String {
        return when {
            // Below 5 is low, 5 up to 15 is medium, and 15 and above is high. NaN fails every test
            // and lands in the else branch as low.
            pi.toDouble() < 5.0 -> context.getString(StringRes2.perfusion_low)
            pi >= 5.0f && pi.toDouble() < 15.0 -> context.getString(StringRes2.perfusion_medium)
            pi.toDouble() >= 15.0 -> context.getString(StringRes2.perfusion_high)
            else -> context.getString(StringRes2.perfusion_low)
        }
    }

    fun getSpanRatioText(context: Context, count: Int, start: Date, end: Date): String {
        return context.getString(
            StringRes2.span_ratio_format,
            formatRatio(count, DateUtils2.hoursBetween(start, end)),
        )
    }

    fun getSignalLevelText(context: Context, value: Float): String {
        return when {
            // Below 0.5 is very low, 0.5 up to 2 is low and 2 up to 17 is medium. Values of 17 or
            // more, and NaN, fall through to high.
            value < 0.5 -> context.getString(StringRes2.signal_level_very_low)
            value >= 0.5 && value < 2.0f -> context.getString(StringRes2.signal_level_low)
            value >= 2.0f && value < 17.0f -> context.getString(StringRes2.signal_level_medium)
            else -> context.getString(StringRes2.signal_level_high)
        }
    }

    fun getCountText(context: Context, count: Int): String {
        return context.getString(StringRes2.count_format, count)
    }

    fun formatDuration(context: Context, seconds: Int): String {
        // For example, 125 seconds gives 2 and 5, while negative input gives negative parts.
        return context.getString(StringRes2.duration_format, seconds / 60, seconds % 60)
    }

    fun getFloatText(context: Context, value: Float): String {
        return context.getString(StringRes2.float_format, TextFormatter.formatDecimal(value.toDouble()))
    }
}
