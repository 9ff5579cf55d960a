/*
 * Downloads a wave file from a URL into the wave directory, parses its XML into OximeterDetail
 * rows with a SAX parser and publishes them through LiveData. downloadWave launches the flow built
 * by download, which removes any old copy, recreates an empty file, streams the response body into
 * it with fileSaveEvent, then emits the parsed list. The flow goes to catchAndSend with a
 * WaveCollector, whose emit calls sendWaveRecord; observers read the result through
 * getWaveLiveData.
 */
package com.veldevio.lib_base.db.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.ft_base.service.impl.MainImpl
import com.veldevio.lib_base.vm.BaseViewModel
import app.convert.OximeterDetailParser
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.xml.sax.SAXException

class DownloadWaveModel : BaseViewModel() {
    private val rootPath = MainImpl.instance.getWavePath()
    private val _waveLiveData: MutableLiveData<ArrayList<OximeterDetail>> = MutableLiveData()
    private val waveLiveData: LiveData<ArrayList<OximeterDetail>> = _waveLiveData
    /**
     * Returns the path of fileName under path, creating the directory and an empty file when
     * missing; null when path is null or the file cannot be created.
     */
    private fun checkLocalFilePath(path: String?, fileName: String): String? {
        path ?: return null
        path.run {
            val fileDir = File(this)
            val targetFile = File(this, fileName)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    return null
                }
            }
            return targetFile.path
        }
    }

    /**
     * Cold flow: these steps run only when it is collected, and it emits at most one list.
     */
    private fun download(fileName: String, url: String) = flow {
        // Deletes an earlier download, so no stale bytes beyond the new length stay in the file.
        File(this@DownloadWaveModel.rootPath, fileName).run {
            if (exists()) {
                delete()
            }
        }
        val filePath = checkLocalFilePath(rootPath, fileName)
        val responseBody =
            downloadApi.downFile(url)

        // A null body ends the flow without emitting anything.
        responseBody.body()?.run {
            filePath ?: throw FileNotFoundException("$url download event can not create file,rootPath = $rootPath ,fileName = $fileName")
            if (fileSaveEvent(filePath, this)) {
                val emitList = fileToWaveData(File(filePath))
                emit(emitList)
            }
        }
    }

    /**
     * Copies the body into filePath in 4 KB chunks; "rwd" mode makes each write of file content
     * reach the device synchronously.
     */
    private fun fileSaveEvent(filePath: String, body: ResponseBody): Boolean {
        RandomAccessFile(filePath, "rwd").let {
            try {
                body.contentLength()
                val inputStream = body.byteStream()
                val b = ByteArray(1024 * 4)
                var len: Int
                // 从最开始进行下载覆盖
                it.seek(0)
                // read returns -1 at end of stream, which stops the loop; len holds the count just
                // read, so a short last chunk writes only those bytes.
                while (inputStream.read(b).also { dd ->
                        len = dd
                    } > 0) {
                    it.write(b, 0, len)
                }
                it.close()
                inputStream.close()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrown so catchAndSend reports the failed download as an Error.
                throw e
            } finally {
                // Runs on success as well, so the file and the response body are closed on every
                // path.
                it.close()
                body.close()
            }
        }
        return false
    }

    /**
     * Parses the file with OximeterDetailParser and returns its details. On a missing file or a
     * parse error it returns what the handler had gathered before the failure, which may be
     * partial or empty. An IOException thrown while reading is not caught here and leaves the
     * flow.
     */
    private fun fileToWaveData(waveFile: File): ArrayList<OximeterDetail> {
        val factory = SAXParserFactory.newInstance()
        // 不解析外部实体
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        val handler = OximeterDetailParser()
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(waveFile)
            val parser = factory.newSAXParser()
            parser.parse(fileInputStream, handler)
            return handler.details
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: SAXException) {
            e.printStackTrace()
        } catch (e: ParserConfigurationException) {
            e.printStackTrace()
        } finally {
            fileInputStream?.close()
        }
        return handler.details
    }

    fun downloadWave(fileName: String, url: String) {
        Log.d("DownloadWave", "请求波形 url = $url")
        viewModelScope.launch {

            download(fileName = fileName, url = url).catchAndSend(url, collector = WaveCollector(this@DownloadWaveModel))
        }
    }

    fun getWaveLiveData(): LiveData<ArrayList<OximeterDetail>> {
        return waveLiveData
    }

    fun getRootPath(): String? {
        return rootPath
    }

    /**
     * setValue must be called on the main thread.
     */
    fun sendWaveRecord(waves: ArrayList<OximeterDetail>) {
        _waveLiveData.value = waves
    }
}
