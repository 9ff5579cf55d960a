package com.veldevio.lib_base.db.model

import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Removes the oximeter record from the local database when the response arrives.
 */
class OximeterRecordSaveCollector(private val oxRecord: OximeterRecord) : FlowCollector<String> {
    /**
     * The local record is deleted inside emit, so it stays in the database until a response value
     * is delivered.
     */
    override suspend fun emit(value: String) {
        DeviceDbManager.instance.deleteOximeterRecord(oxRecord)
    }
}
