/*
 * Downloads files over the network, writes each response body to local storage and publishes the
 * saved File as a success UI state. Each public entry point launches in viewModelScope and builds
 * a cold flow. That flow fetches the body through downloadApi, writes it with fileSaveEvent and
 * emits the File, which catchAndSend passes to a collector that sets _uiState. Wave files go under
 * rootPath, with the directory and file created on demand, while images go to a path the caller
 * supplies.
 */
package com.veldevio.lib_base.ft_base.net.model

import androidx.lifecycle.viewModelScope
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.veldevio.lib_base.vm.BaseViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

/*
 * 下载体征文件与图片，并通过UI状态回传保存后的文件
 */
class DownloadModel : BaseViewModel() {

    /**
     * Read once when the model is built; if it is null, checkLocalFilePath returns null and a wave
     * download that received a body throws FileNotFoundException.
     */
    val rootPath: String? = MainImpl.instance.getWavePath()

    /***
     *
     * @param rootPath 本地作为存储的跟目录
     * @param fileName 文件按需存储的子目录
     * 在根目录的基础上 校验子目录文件是否完备
     */
    private fun checkLocalFilePath(rootPath: String?, fileName: String): String? {
        rootPath ?: return null
        val rootFioe = File(rootPath)
        val subFile = File(rootPath, fileName)

        // The mkdirs result is not checked; if the directory is still missing, createNewFile
        // throws IOException and the method returns null.
        if (!rootFioe.exists()) {
            rootFioe.mkdirs()
        }
        if (!subFile.exists()) {
            try {
                subFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        return subFile.path
    }

    private fun download(fileName: String, url: String?) = flow {
        val response: Response<ResponseBody> = downloadApi.downFile(url)
        val apiResponseBody = response.body()
        // Retrofit gives a null body for non-2xx responses, so in that case the flow completes
        // without emitting anything.
        apiResponseBody?.let {
            val path = checkLocalFilePath(rootPath, fileName)
                ?: throw FileNotFoundException("$url download event can not create file,rootPath = $rootPath ,fileName = $fileName")
            val result = fileSaveEvent(path, apiResponseBody)
            // A failed save throws, so nothing is emitted and an Error is posted.
            if (result) {
                emit(File(path))
            }
        }
    }

    private fun downloadPic(path: String, url: String?) = flow {
        val response: Response<ResponseBody> = downloadApi.downFile(url)
        val apiResponseBody = response.body()
        apiResponseBody?.let {
            val subFile = File(path)

            // Parent directories are not created here, and an IOException from createNewFile
            // propagates out of the flow.
            if (!subFile.exists()) {
                subFile.createNewFile()
            }
            val itemPath = subFile.path ?: throw FileNotFoundException("$url download event can not create file,rootPath = $rootPath ,fileName = $path")
            val result = fileSaveEvent(itemPath, apiResponseBody)

            if (result) {
                emit(File(itemPath))
            }
        }
    }

    private fun fileSaveEvent(filePath: String, apiResponseBody: ResponseBody): Boolean {
        val randomAccessFile = RandomAccessFile(filePath, "rwd")
        try {
            val fileLength = apiResponseBody.contentLength()
            val inputStream = apiResponseBody.byteStream()

            val buffer = ByteArray(1024 * 4)
            var len = 0
            // Truncating before writing stops a shorter download from keeping stale bytes:
            // overwriting a 10240-byte file with 4096 bytes would otherwise leave bytes 4096 to
            // 10239 in place.
            randomAccessFile.seek(0)
            randomAccessFile.setLength(0)
            // Copies the stream in 4 KB chunks until read returns -1; "rwd" mode writes file
            // content synchronously to the device on each write.
            while (inputStream.read(buffer).also { len = it } > 0) {
                randomAccessFile.write(buffer, 0, len)
            }
            randomAccessFile.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrown so catchAndSend reports the failed download as an Error.
            throw e
        } finally {
            randomAccessFile.close()
            apiResponseBody.close()
        }
        return true
    }

    /*
   * @param fileName  体征文件存储的文件名称
   * @param url 下载链接
    */
    fun downloadWave(fileName: String, url: String) {
        // The job is cancelled when viewModelScope is cleared, which also stops a download still
        // in progress.
        viewModelScope.launch {
            download(
                fileName,
                url
            ).catchAndSend(
                url,
                null,
                object : FlowCollector<File> {
                    override suspend fun emit(value: File) {
                        // Each emitted File replaces the current state value, so observers see
                        // only the latest success.
                        _uiState.value = IUiState.Success(value)
                    }
                })
        }
    }

    /*
    * @param path  图片存储的文件路径
    * @param url 下载链接
     */
    fun downloadImage(path: String, url: String) {
        viewModelScope.launch {
            downloadPic(
                path,
                url
            ).catchAndSend(
                url,
                null,
                object : FlowCollector<File> {
                    override suspend fun emit(value: File) {
                        _uiState.value = IUiState.Success(value)
                    }
                })
        }
    }
}
