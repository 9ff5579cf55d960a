package com.ks.kshealthmon.old.model

import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * 步数记录上传收集器
 */
class StepUploadCollector(private val record: StepRecord) : FlowCollector<String> {

    /**
     * Runs once per emitted result. The value itself is ignored.
     */
    override suspend fun emit(value: String) {

        record.isUpload = true
        DeviceDbManager.saveStepRecord(record)

    }
}
