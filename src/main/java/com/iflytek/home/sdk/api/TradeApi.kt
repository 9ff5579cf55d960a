/*
 * Declares a single POST that submits a caller-built payment request body.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

interface TradeApi {
    @POST("/trade/pay")
    fun pay(@Body body: RequestBody): Call<String>
}
