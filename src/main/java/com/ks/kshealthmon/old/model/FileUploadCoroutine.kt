/*
 * Uploads one file as a multipart part named "file", tags the server result with its request path
 * and emits it as the only value of a flow. WaveFileUploadFlow wraps this in flow { }, so the
 * upload starts only when the flow is collected.
 */
package com.ks.kshealthmon.old.model

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.veldevio.lib_base.ft_base.net.result.FileUploadResult
import com.veldevio.lib_base.ft_base.net.result.ServiceResult

internal suspend fun FlowCollector<ServiceResult<FileUploadResult>>.fileUploadCoroutine(
    file: File,
    viewModel: OldDataViewModel
) {
    // No media type is passed, so the part is sent without a declared content type.
    val fileRequestBody =
        file.asRequestBody()
    val filePart = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
    val api = viewModel.api
    val fileResult = api.uploadFile(filePart)
    // The path is set on the returned result before emitting, so a collector can read it from the
    // result itself.
    fileResult.requestPath = "/nurse/sys-file/upload"
    emit(fileResult)
}

/** The wave file upload as a flow of its one server result. */
internal class WaveFileUploadFlow(
    private val file: File,
    private val viewModel: OldDataViewModel
) {
    fun toFlow(): Flow<ServiceResult<FileUploadResult>> = flow { fileUploadCoroutine(file, viewModel) }
}
