/*
 * Starts the upload of one wave file for an oximeter record. Each upload result goes to an
 * OxygenUploadResultCollector, which writes the file URL into the record and then uploads that
 * record through the view model.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.ks.kshealthmon.model.OxygenModel
import java.io.File

internal class OxygenWaveUploadTask(
    private val file: File,
    private val model: OldDataViewModel,
    private val record: OximeterRecord,
    private val oxygenModel: OxygenModel
){
    suspend fun upload() {
        Log.d("JustRush", "创建了波形数据文件 ${file.absoluteFile}")
        val waveFlow = model.getUploadFileFlow(file)
        model.result(waveFlow, "/nurse/medical/uploadData"
            , collector = OxygenUploadResultCollector(record, model, oxygenModel)
        )
    }
}
