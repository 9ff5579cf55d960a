/*
 * Declares Retrofit endpoints for linked platform accounts and user profile data; every method
 * returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface AccountsApi {

    @GET("/sdk/v1/accounts")
    @Deprecated(message = "", replaceWith = ReplaceWith("getWebAccounts"))
    fun getAccounts(): Call<String>

    /**
     * 根据平台名称获取授权信息
     * @param type :平台名称
     */
    @GET("/sdk/v1/accounts/{type}")
    fun getAccountInfo(@Path("type") type: String): Call<String>

    /**
     * Unlike its siblings, it yields the raw ResponseBody instead of a String.
     */
    @POST("/sdk/v1/accounts/kugou")
    fun postKugou(@Body body: RequestBody): Call<ResponseBody>

    @POST("/sdk/v1/user/revoke")
    fun revoke(): Call<String>

    @GET("/sdk/v1/liusheng/transform_voices")
    fun getTransformVoices(): Call<String>

    @Deprecated(message = "请使用 getUserVipInfo")
    @GET("/sdk/v1/user/info")
    fun getUserInfo(): Call<String>

    @Deprecated(message = "请使用 getUserVipInfo 中的 user_id")
    @GET("/sdk/v1/user")
    fun getUser(): Call<String>

    /**
     * 获取详细用户信息
     */
    @GET("/user/vip/info")
    fun getUserVipInfo(): Call<String>

    /**
     * Sits under /web rather than /sdk/v1, and is the replacement named in the deprecation of
     * getAccounts.
     */
    @GET("/web/accounts")
    fun getWebAccounts(): Call<String>
}
