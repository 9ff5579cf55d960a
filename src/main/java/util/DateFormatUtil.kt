package util

import app.data.repository.DeviceDbManager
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

    /** Today as "yyyy-MM-dd" (the day key of step records). */
    @JvmStatic
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

    /** Stores one day of the wrist's step history (hour is 0 for a day record). */
    @JvmStatic
    fun saveHistoryStep(step: Int, hour: Int, date: String) {
        val record = DeviceDbManager.findStepRecord(date, "")
        record.step = step
        record.isUpload = false
        DeviceDbManager.saveStepRecord(record)
    }
}
