/*
 * Follows the same upload path as the oxygen wave task, but for wrist-device records. The wave
 * file is uploaded and each result goes to a WaveUploadCollector built from the record, view model
 * and wrist model.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.ks.kshealthmon.model.OxygenWristModel
import java.io.File

internal class WristWaveUploadTask(
    private val file: File,
    private val model: OldDataViewModel,
    private val record: OximeterRecord,
    private val wristModel: OxygenWristModel
){
    suspend fun upload() {
        Log.d("JustRush", "创建了波形数据文件 ${file.absoluteFile}")
        val waveFlow = model.getUploadFileFlow(file)
        model.result(waveFlow, "/nurse/medical/uploadData"
            , collector = WaveUploadCollector(record, model, wristModel)
        )
    }
}
