package com.veldevio.lib_base.db.model

import app.convert.OximeterConverters
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uploads the wave data file of an oximeter record, then the record itself.
 */
class UploadWaveFileCoroutine(private val record: OximeterRecord, private val dataModel: DeviceDataModel) {
    suspend operator fun invoke() {
        // The wave data is written to a file first because uploadFile sends a file, not the
        // record.
        val file = OximeterConverters.saveWaveFile(record)
        val result = dataModel.uploadFile(file)
        dataModel.result(result, "/nurse/medical/uploadData", UploadWaveFileResultCollector(record, dataModel))
    }


}

/**
 * Stores the uploaded file url on the record, saves it and uploads the record.
 */
class UploadWaveFileResultCollector(private val record: OximeterRecord,
                                    private val dataModel: DeviceDataModel) : FlowCollector<FileUploadResult> {
    override suspend fun emit(value: FileUploadResult) {
        // The url is stored and persisted before uploadRecord, so the uploaded record and the
        // local copy both carry the remote wave file url.
        record.waveFilePath = value.url
        DeviceDbManager.instance.updateOximeterRecord(record)
        dataModel.uploadRecord(record)
    }
}
