/*
 * Acts as the end collector for user flows, writing a debug log line naming each user whose upload
 * has finished.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.ks.kshealthmon.model.UserModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 日志收集
 *
 */
internal object UploadLogCollector : FlowCollector<UserModel> {
    override suspend fun emit(value: UserModel) {
        logUpload(value)
    }

    private fun logUpload(value: UserModel) {
        Log.d("JustRush", "${value.name} 的数据已经上传完成")
    }
}
