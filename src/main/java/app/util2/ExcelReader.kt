package app.util2

import android.content.Context
import app.convert.DateUtils2
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import java.io.File
import java.util.Date

/**
 * Writes oximeter wave samples as a spreadsheet table: one header row, then one row per sample
 * (time, SpO2, PR, PI), columns separated by tabs, which spreadsheet programs open as a sheet;
 * reads such a table back.
 */
object ExcelReader {
    @JvmStatic
    fun writeWaveToExcels(context: Context, details: List<OximeterDetail>, file: File) {
        file.parentFile?.mkdirs()
        file.bufferedWriter().use { out ->
            out.write("Time\tSpO2\tPR\tPI\n")
            for (detail in details) {
                val time = detail.time?.let { DateUtils2.formatDateTime(Date(it)) } ?: ""
                out.write("$time\t${detail.spo2 ?: ""}\t${detail.pr ?: ""}\t${detail.pi ?: ""}\n")
            }
        }
    }

    /** One sample row of a table: its time ("yyyy-MM-dd HH:mm:ss"), SpO2, PR and PI. */
    class Row(val dateTime: String, val spo2: Int, val pr: Int, val pi: Float)

    /** The sample rows of a table as writeWaveToExcels writes it (the header row left out). */
    @JvmStatic
    fun readRows(file: File): List<Row> = file.readLines().drop(1).filter { it.isNotBlank() }.map { line ->
        val cells = line.split("\t")
        Row(cells[0], cells[1].toIntOrNull() ?: 0, cells[2].toIntOrNull() ?: 0,
            cells.getOrNull(3)?.toFloatOrNull() ?: 0f)
    }
}
