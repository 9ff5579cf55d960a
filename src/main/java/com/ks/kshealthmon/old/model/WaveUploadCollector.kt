/*
 * Once a wave file upload emits its result, stores the returned URL as the oximeter record's wave
 * file path. It then hands the record and its wrist row to the view model's uploadRecord, so the
 * path is set before that call.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.ks.kshealthmon.model.OxygenWristModel
import kotlinx.coroutines.flow.FlowCollector

class WaveUploadCollector(
    private val record: OximeterRecord,
    private val viewModel: OldDataViewModel,
    private val oxygenWristModel: OxygenWristModel
) :
    FlowCollector<FileUploadResult> {
    override suspend fun emit(value: FileUploadResult) {
        record.waveFilePath = value.url

        Log.d("JustRush", "波形数据上传完成 ${value.url}")

        viewModel.uploadRecord(oxygenWristModel, record)
    }
}
