package com.ks.kshealthmon.old.model

import app.data.repository.DeviceDbManager
import app.db2.DaoManager
import com.ks.kshealthmon.model.StepModel
import com.veldevio.lib_base.db.bean.oximeter.StepRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * 步数记录上传收集器
 */
class StepUploadCollector(private val record: StepRecord,
                          private val stepModel: StepModel) : FlowCollector<String> {

    /**
     * Runs once per emitted result. The value itself is ignored.
     */
    override suspend fun emit(value: String) {

        record.isUpload = true
        DeviceDbManager.saveStepRecord(record)
        // The old row is only flagged, not removed. The flag keeps it out of the next step upload
        // query.
        stepModel.isDelete = true
        DaoManager.getDaoSession().getStepModelDao().update(stepModel)

    }
}
