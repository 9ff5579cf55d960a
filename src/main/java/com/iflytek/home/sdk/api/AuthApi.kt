/*
 * Declares two POST calls that request an authorization code and check its state; their absolute
 * URLs bypass the Retrofit base URL.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

interface AuthApi {
    @POST("https://auth.sdk-host.example/oauth/ivs/auth_code")
    fun getAuthCode(@Body body: RequestBody): Call<String>

    @POST("https://auth.sdk-host.example/oauth/ivs/auth_code/check")
    fun checkAuthCodeState(@Body body: RequestBody): Call<String>
}
