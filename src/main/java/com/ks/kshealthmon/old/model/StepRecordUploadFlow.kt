/*
 * Reads a user's unsent old step rows, converts each into a step record under the id cached in the
 * view model's userCache, sends it through the measurement upload request, then emits the user
 * downstream. Without a cached id, an error message is stored and nothing is sent. The lazily
 * loaded query result is closed on both paths.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import app.convert.stepRecordToUpload
import app.db2.DaoManager
import app.db2.toStepRecord
import app.util2.EncryptedPrefs
import com.ks.kshealthmon.db.StepModelDao
import com.ks.kshealthmon.model.UserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class StepRecordUploadFlow(
    private val user: UserModel,
    private val viewModel: OldDataViewModel
) {
    /**
     * Nothing runs until the returned flow is collected.
     */
    fun toFlow(): Flow<UserModel> = flow { uploadStepRecords(this) }

    /** 上传步数记录 */
    suspend fun uploadStepRecords(collector: FlowCollector<UserModel>) {
        // 计步记录
        val stepPlanNumber = EncryptedPrefs.getInstance().getInt("KEY_TARGET_STEP_NUMBER", 8000)
        val stepDao = DaoManager.getDaoSession().getStepModelDao()
        // Only rows whose IsDelete flag is still false are queried. StepUploadCollector sets that
        // flag after an upload, so a rerun skips rows already sent.
        val stepRecords =
            stepDao.queryBuilder().where(
                StepModelDao.Properties.UserId.eq(user.id),
                StepModelDao.Properties.IsDelete.eq(false)
            ).listLazy()
        val stepUserId = viewModel.userCache[user]

        if (null == stepUserId) {
            viewModel.errorData[user] = "没有缓存到居民id，导致无法转换数据"
            stepRecords.close()
        } else {

            // The step target is copied under a key suffixed with the cached id, so the new id
            // keeps the old target, or 8000 when none was stored.
            EncryptedPrefs.getInstance()
                .putInt("KEY_TARGET_STEP_NUMBER" + stepUserId, stepPlanNumber)

            try {
            stepRecords.forEach { stepModel ->

                val oldStepRecord = stepModel.toStepRecord(stepUserId)

                Log.d("JustRush", "转换步数记录中" + stepModel)

                val bean = oldStepRecord.stepRecordToUpload()
                val flow = viewModel.sendMeasureRecord(bean)
                val requestPath = "/nurse/medical/uploadData"
                // StepUploadCollector marks the record uploaded and the old row sent once this
                // request emits.
                viewModel.result(flow, requestPath, null, StepUploadCollector(oldStepRecord, stepModel))

                // 延迟下
                delay(100)

            }
            } finally {
                stepRecords.close()
            }
        }
        // This runs after both branches, so later steps continue even when no row was sent.
        collector.emit(user)
    }
}
