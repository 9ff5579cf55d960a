/*
 * Parses the given file with SAX and OximeterDetailParser, then uploads the same file as a
 * multipart part named "file" and hands the path-tagged server result to the collector. The parse
 * always runs before the upload, and the upload still happens when the file cannot be opened.
 */
package com.veldevio.lib_base.db.model

import app.convert.OximeterDetailParser
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileUploadFlow(private val file: File, private val model: DeviceDataModel) {
    suspend operator fun invoke(collector: FlowCollector<ServiceResult>) {
        var fos: FileInputStream? = null
        try {
            fos = FileInputStream(file)
            val factory = SAXParserFactory.newInstance()
            val parser = factory.newSAXParser()
            val handler = OximeterDetailParser()
            parser.parse(fos, handler)
        } catch (e: FileNotFoundException) {
            // a missing file skips the parsing step
        } finally {
            // Closes the stream on every path; it stays null when opening the file failed.
            fos?.close()
        }

        val body = file.asRequestBody()
        val data = MultipartBody.Part.createFormData("file", file.name, body)

        val json = model.api.uploadFile(data)
        json.requestPath = "/nurse/sys-file/upload"
        collector.emit(json)
    }
}
