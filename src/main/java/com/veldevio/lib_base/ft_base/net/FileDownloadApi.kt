package com.veldevio.lib_base.ft_base.net

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Downloads a server file by name, from the byte range given (resumed APK download).
 */
interface FileDownloadApi {
    @Streaming
    @GET(Api.DOWNLOAD_FILE)
    suspend fun downFile(@Path("fileName") fileName: String?, @Header("Range") range: String?): ResponseBody?
}
