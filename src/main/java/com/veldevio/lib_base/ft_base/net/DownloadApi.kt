package com.veldevio.lib_base.ft_base.net

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file by its full URL (wave files, firmware).
 */
interface DownloadApi {
    @Streaming
    @GET
    suspend fun downFile(@Url url: String?): Response<ResponseBody>
}
