package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date texts for upload requests.
 */
object DateFormatUtil {

    /** A millisecond time as "yyyy-MM-dd HH:mm:ss" (the checkDate of an upload). */
    @JvmStatic
    fun formatTime(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(time))
}
