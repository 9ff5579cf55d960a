/*
 * Marks a connect-time record as uploaded and saves it once the upload flow emits; the emitted
 * string itself is ignored.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord
import app.data.repository.DeviceDbManager
import kotlinx.coroutines.flow.FlowCollector

class ConnectTimeUploadCollector(private val record: ConnectTimeRecord) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        //将本地数据上传状态改为已上传(时间记录)
        record.isUploaded = true
        DeviceDbManager.saveConnectTimeRecord(record)
    }
}
