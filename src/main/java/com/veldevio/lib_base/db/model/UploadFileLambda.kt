/*
 * Extension lambda on DeviceViewModel: saves a record's wave data to a file, builds an upload from
 * it and posts it to the upload endpoint with WaveUploadRecordCollector.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import app.convert.OximeterConverters

val uploadWaveFile: suspend DeviceViewModel.(OximeterRecord) -> Unit = { record ->
    this.run {
        val saveZipFile = OximeterConverters.saveWaveFile(record)
        val multipartBody = getUploadFileFlow(saveZipFile)
        multipartBody.result(
            url = "/nurse/medical/uploadData", collector = WaveUploadRecordCollector(record, this@run))
    }
}
