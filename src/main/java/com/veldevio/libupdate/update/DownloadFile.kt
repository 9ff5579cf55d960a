/*
 * A ViewModel that downloads one file into a directory, resumes from whatever part of the file is
 * already on disk, reports percentage progress and numeric status codes through LiveData, and
 * checks the finished file against an expected MD5. Everything starts at startDownload. If the
 * local file is already long enough, it only verifies the MD5. Otherwise the flow asks the
 * download API for the missing byte range, and saveResponseBody appends the body on the IO
 * dispatcher while posting updates on Main. The isDownloading flag is shared by these steps:
 * startDownload sets it, the copy loop reads it and the end of saving clears it.
 */
package com.veldevio.libupdate.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.FileMd5
import com.veldevio.lib_base.ft_base.net.DeviceDataService
import com.veldevio.lib_base.ft_base.net.FileDownloadApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

class DownloadFile: ViewModel() {
    private val apkDownloadApi: FileDownloadApi = DeviceDataService.apkDownloadApi
    /**
     * Guards against overlapping starts. The copy loop reads it on an IO thread after each chunk
     * and stops once it is false.
     */
    private var isDownloading = false

    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    // -1: -- 下载失败  0：－－下载暂停  1:-- 开始下载 2、 下载完成
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    /**
     * 构建下载文件的 Flow
     * @param fileName 文件名
     * @param contentLength 文件长度
     * @param targetFilePath 保存文件的路径
     */
    private fun buildDownloadFlow(
        fileName: String, contentLength: Long, targetFilePath: String
    ): Flow<ResponseBody?> {
        // The flow emits exactly once, with the API response. Exceptions thrown while building the
        // request reach the catch operator in startDownload.
        return flow {
            // 判断本地文件是否存在， 如果存在，计算文件长度
            val targetFileDir = File(targetFilePath)
            if (!targetFileDir.exists()) {
                targetFileDir.mkdirs()
            }
            var downloadedFileSize = 0L
            val targetFile = File(targetFilePath, fileName)
            if (targetFile.exists()) {
                downloadedFileSize = targetFile.length()
            }
            // Resumes from the current file length. For example, 1000 bytes on disk and
            // contentLength 5000 give "bytes=1000-5000", and a missing file gives "bytes=0-5000".
            val downloadRange = "bytes=$downloadedFileSize-$contentLength"
            // 这里可以根据实际情况处理文件已存在的情况（如实现断点续传）
            val response = this@DownloadFile.apkDownloadApi.downFile(fileName = fileName, range = downloadRange)
            emit(response)
        }
    }

    /**
     * 保存下载的文件
     * @param body 下载的文件
     * @param fileName 文件名
     * @param targetFilePath 保存文件的路径
     * @param contentLength 文件长度
     */
    private suspend fun saveResponseBody(
        body: ResponseBody,  fileName: String, contentLength: Long, md5: String, targetFilePath: String
    ) {
        withContext(Dispatchers.IO) {
            var outputStream: FileOutputStream? = null
            try {
                // 构造文件路径
                val targetFile = File(targetFilePath, fileName)
                if(!targetFile.exists()){
                    targetFile.createNewFile()
                }

                val inputStream = body.byteStream()
                // Opened in append mode, so the received bytes follow the part already saved
                // instead of overwriting it.
                outputStream = FileOutputStream(targetFile, true)
                val buffer = ByteArray(4096) // 缓冲区
                val bufferedInputStream = BufferedInputStream(inputStream)
                // Starts at the existing length, so progress covers the whole file. For example,
                // with 2000 bytes on disk, contentLength 4000 and 1000 bytes read, this gives
                // 3000/4000*100 = 75.
                var bytesCopied: Long = targetFile.length() //已写入的总长度
                var bytesRead: Int //读取的字节
                var lastProgress = 0
                while (true) {
                    bytesRead = bufferedInputStream.read(buffer, 0, buffer.size)
                    if (bytesRead == -1) {
                        break  // 文件复制完成，退出循环
                    }
                    bytesCopied += bytesRead.toLong()
                    val progress = (bytesCopied.toFloat() / contentLength.toFloat() * 100).toInt()
                    if (progress != lastProgress) { // 仅当进度变化时更新 UI
                        withContext(Dispatchers.Main) {
                            _progress.value = progress
                        }
                        lastProgress = progress
                    }
                    // Each chunk is written before the pause check, so a paused download keeps
                    // everything read so far and can resume from that length.
                    outputStream.write(buffer, 0, bytesRead)

                    if (!isDownloading) {
                        withContext(Dispatchers.Main) {
                            _status.value = 0
                        }
                        break  // 检查停止标志，并暂停下载
                    }
                }
                // 关闭流，放回资源
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                // 校验文件的 MD5 是否正确
                if (isDownloading) {
                    withContext(Dispatchers.Main) {
                        _status.value = 2
                    }
                    verifyMd5(md5, targetFile)
                }
            } catch (e: Exception) {
                // Any failure while writing or verifying ends up here. The output stream is closed
                // quietly and status 3 is posted.
                runCatching { outputStream?.close() }
                body.close()
                withContext(Dispatchers.Main) {
                    _status.value = 3
                }
            }
            // 复位下载标志
            isDownloading = false
        }
    }

    /**
     * 校验文件的 MD5 是否正确
     * @param serverMd5 服务器 MD5
     * @param targetFile 下载的文件
     * */
    @Throws(FileNotFoundException::class)
    private suspend fun verifyMd5(serverMd5: String, targetFile: File) {
        // The trimmed Base64 digest must equal serverMd5 exactly. On a mismatch the file is
        // deleted, so the next attempt requests the range from byte 0.
        val localMd5 = FileMd5.instance.md5Base64(targetFile)?.trim()
        withContext(Dispatchers.Main) {
            if (localMd5 == serverMd5) {
                _status.value = 10
            } else {
                targetFile.delete()
                _status.value = -1
            }
        }
    }

    fun startDownload(fileName: String, contentLength: Long, md5: String, targetFilePath: String) {
        // A second call is ignored while a download is in progress.
        if(isDownloading){
            return
        }
        isDownloading = true
        viewModelScope.launch {
            // 本地文件已完整时直接校验，不再请求
            val existingFile = File(targetFilePath, fileName)
            // A file at least contentLength long is only verified, with no request. A file longer
            // than expected still goes straight to the MD5 check.
            if (existingFile.exists() && existingFile.length() >= contentLength) {
                try {
                    _status.value = 2
                    // Hashing runs on IO. verifyMd5 switches back to Main itself to post 10 or -1.
                    withContext(Dispatchers.IO) { verifyMd5(md5, existingFile) }
                } catch (e: Exception) {
                    _status.value = 3
                }
                isDownloading = false
                return@launch
            }
            // A null body and an exception from the request both post status 3 and clear the flag,
            // so the caller can retry.
            buildDownloadFlow(fileName, contentLength, targetFilePath)
                .catch { e: Throwable ->
                    // UI don't care about the detailed Exception
                    _status.value = 3
                    isDownloading = false
                }
                .collect { body ->
                    if (body != null) {
                        isDownloading = true
                        // emit( -1: fatal error 0:poused 1: Started 2:finished)
                        _status.value = 1
                        // 支持断点续传
                        saveResponseBody(
                            body = body, fileName = fileName, contentLength = contentLength, md5 = md5, targetFilePath = targetFilePath
                        )
                    } else {
                        _status.value = 3
                        isDownloading = false
                    }
                }
        }
    }

}
