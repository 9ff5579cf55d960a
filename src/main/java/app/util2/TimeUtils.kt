package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats epoch milliseconds with a date pattern, in the default time zone. */
object TimeUtils {

    @JvmStatic
    fun formatTime(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** Whole hours in a number of seconds, rounded down (7199 s gives 1). */
    @JvmStatic
    fun secondsToHours(seconds: Long): Int = (seconds / 3600).toInt()

    /** Seconds in a number of hours; fractions of a second are dropped. */
    @JvmStatic
    fun hoursToSeconds(hours: Double): Long = (hours * 3600).toLong()
}
