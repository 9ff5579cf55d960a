/*
 * Reads a user's wrist oximeter rows whose isDelete flag is false and converts each into an
 * oximeter record under the id cached in the view model. It writes the row's oxygen detail data to
 * a wave file, starts that file's upload through uploadSpoRecord, then emits the user downstream.
 * A missing cached id stores an error message and sends nothing. The lazy query result is closed
 * in finally on every path.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import app.db2.DaoManager
import app.db2.toWristOximeterRecord
import com.ks.kshealthmon.db.OxygenWristModelDao
import com.ks.kshealthmon.model.UserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class WristRecordUploadFlow(
    private val user: UserModel,
    private val viewModel: OldDataViewModel
) {

    fun toFlow(): Flow<UserModel> = flow { uploadWristRecords(this) }

    /** 上传腕式血氧记录 */
    suspend fun uploadWristRecords(collector: FlowCollector<UserModel>) {
        // 查询并上传血氧仪文件
        val dao = DaoManager.getDaoSession().getOxygenWristModelDao()
        val rawWristModels = dao.queryBuilder().where(
            OxygenWristModelDao.Properties.UserId.eq(user.id),
            OxygenWristModelDao.Properties.IsDelete.eq(false)
        ).listLazy()

        try {
        val oldId = viewModel.userCache[user]
        if (null == oldId) {
            viewModel.errorData[user] = "没有缓存到居民id，导致无法转换数据"
        } else {

            // 转成手腕血氧的记录后再上传
            rawWristModels.forEach { oxygenWristModel ->
                Log.d("JustRush", "腕式数据 转换前 -> $oxygenWristModel")

                val record = oxygenWristModel.toWristOximeterRecord(oldId)
                Log.d("JustRush", "腕式数据 转换后 -> $record")

                // The file name joins the device name and start time with an underscore, so a
                // device named A with start time 1000 gives A_1000.
                val fileName = oxygenWristModel.deviceName + "_" + oxygenWristModel.startTime
                val oxyData = oxygenWristModel.oxygenDetailModels
                val file = viewModel.createWaveFile(fileName, oxyData)
                viewModel.uploadSpoRecord(file, oxygenWristModel, record)
                // 延迟下
                delay(100)
            }
        }
        } finally {
            rawWristModels.close()
        }
        collector.emit(user)
    }
}
