package app.oximeter.sleep

import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord

/**
 * Told when a wrist sleep analysis ends: the record it produced, or null when no sample held valid
 * SpO2, PR and PI together (or the analysis could not run).
 */
interface RecordListener {
    fun onRecordAnalyzed(record: OximeterRecord?)
}
