/*
 * Declares the token exchange and logout POSTs; logout sends no request body.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

interface LoginApi {

    @POST("/oauth/token")
    fun authorize(@Body body: RequestBody): Call<String>

    @POST("/logout")
    fun logout(): Call<String>
}
