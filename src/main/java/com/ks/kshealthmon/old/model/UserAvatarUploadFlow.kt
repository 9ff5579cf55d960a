/*
 * Builds a cold flow that uploads a user's avatar file, when one exists at the stored path, and
 * caches the returned URL in the view model keyed by the user; the user is emitted either way.
 */
package com.ks.kshealthmon.old.model

import android.util.Log
import com.ks.kshealthmon.model.UserModel
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UserAvatarUploadFlow(
    private val user: UserModel,
    private val model: OldDataViewModel
) {
    val flow: Flow<UserModel> = flow<UserModel> {
        // 上传头像
        val picFile = File(user.avatar)
        Log.d("JustRush", "用户图片路径 = ${user.avatar}")
        // A missing file still emits the user unchanged, so downstream steps run without a cached
        // URL for that user.
        if (!picFile.exists()) {
            emit(user)
            return@flow
        }
        val picRequestBody = picFile.asRequestBody()
        val picMultipartBody = MultipartBody.Part.createFormData("file", picFile.name, picRequestBody)
        // The file goes as multipart form field "file" under its own file name.
        val picUploadResult = model.api.uploadFile(picMultipartBody).apply { requestPath = "/nurse/sys-file/upload"  }
        model.picUrlCache[user] = picUploadResult.data.url
        emit(user)
    }

    fun toFlow(): Flow<UserModel> = flow
}
