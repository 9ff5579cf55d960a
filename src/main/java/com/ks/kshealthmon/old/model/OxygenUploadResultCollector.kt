/*
 * Handles each upload result for an oximeter wave file. It stores the returned URL on the record,
 * then hands the record to the view model.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.ks.kshealthmon.model.OxygenModel
import kotlinx.coroutines.flow.FlowCollector

internal class OxygenUploadResultCollector(
    private val record: OximeterRecord,
    private val model: OldDataViewModel,
    private val oxygenModel: OxygenModel
): FlowCollector<FileUploadResult> {
    override suspend fun emit(result: FileUploadResult) {
        record.waveFilePath = result.url
        Log.d("JustRush", "波形数据上传完成 ${result.url}")
        // This runs after waveFilePath is set, so the record is uploaded with its wave file URL.
        model.uploadRecord(oxygenModel, record)
    }
}
