/*
 * Uploads one user's non-deleted fingertip oxygen records from the local database. Each record is
 * converted with the user's cached patient id, its wave detail is written to a file, and both go
 * to the view model's uploadSpoRecord. userCache must already hold the user, which
 * userInfoSyncCoroutine fills after a successful info update. The lazy list is closed in finally,
 * and the user is emitted once the loop ends without throwing.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import app.db2.DaoManager
import app.db2.toOximeterRecord
import com.ks.kshealthmon.db.OxygenModelDao
import com.ks.kshealthmon.model.UserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<UserModel>.oximeterUploadCoroutine(
    user: UserModel,
    viewModel: OldDataViewModel
) {
    //查询未删除的血氧记录
    val builder = DaoManager.getDaoSession().getOxygenModelDao().queryBuilder()
    val where = builder.where(
        OxygenModelDao.Properties.UserId.eq(user.id),
        OxygenModelDao.Properties.IsDelete.eq(false)
    )
    // listLazy keeps a database cursor open while iterating, which is why it is closed in finally.
    val oximeterDataList = where.listLazy()
    try {
    //取出对应用户的id
    val patientId = viewModel.userCache[user]
    //如果id缓存为null，那么记录错误，不转换数据
    if (patientId != null) {
        for (oxygen in oximeterDataList) {
            // Records whose conversion gives null are skipped and not uploaded.
            val itemRecord: OximeterRecord? =
                oxygen.toOximeterRecord(patientId)
            //返回值可能为null
            Log.d("JustRush", "指甲式数据 转换后 -> $itemRecord")
            //如果血氧记录不为null，那么去上传
            if (itemRecord != null) {
                //把血氧的波形数据存到本地文件中
                val oximeterFileName = oxygen!!.deviceName + "_" + oxygen!!.startTime
                val createOximeterFile =
                    viewModel.createWaveFile(
                        oximeterFileName,
                        oxygen!!.oxygenDetailModels
                    )
                viewModel.uploadSpoRecord(createOximeterFile, oxygen!!, itemRecord)
                // Spaces the uploads 100 ms apart, so ten uploadable records add about one second.
                delay(100L)
            }
        }
    } else {
        // Only the last error per user is kept, and the user is still emitted below with nothing
        // uploaded.
        viewModel.errorData[user] = "没有缓存到居民id，导致无法转换数据"
    }
    } finally {
        oximeterDataList.close()
    }
    //全部上传完毕
    emit(user)
}

/** The fingertip-record upload of one user as a flow that emits the user when done. */
internal class OximeterUploadCoroutine(
    private val user: UserModel,
    private val viewModel: OldDataViewModel
) {
    fun toFlow(): Flow<UserModel> = flow { oximeterUploadCoroutine(user, viewModel) }
}
