package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Parses a server time "yyyy-MM-dd HH:mm:ss" (or only its date part); null if it isn't one. */
fun String.toDate(): Date? {
    val pattern = if (length > 10) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
    return try {
        SimpleDateFormat(pattern, Locale.CHINA).parse(this)
    } catch (e: ParseException) {
        null
    }
}
