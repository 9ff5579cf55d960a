/*
 * Declares Retrofit calls for user-defined trigger rules. They check a sentence against the rules,
 * save, list, read and delete rules, and browse the action types a rule can run. Saving and
 * checking use the singular /ifttt prefix, while listing, reading and bulk deletion use /ifttts.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import okhttp3.RequestBody

interface IftttsApi {

    /**
     * 检查语句是否命中规则
     */
    @POST("/sdk/v1/ifttt/check")
    fun checkPlanValid(@Body body: RequestBody): Call<String>

    /**
     * 新建或修改训练任务
     * @param token
     */
    @POST("/sdk/v1/ifttt/{token}")
    fun addTrainingPlan(@Path("token") token: String, @Body body: RequestBody): Call<String>

    /**
     * 删除训练任务（定制动作）, 可以同时删除多个
     */
    @HTTP(method = "DELETE", path = "/sdk/v1/ifttts", hasBody = true)
    fun deletePlan(@Body body: RequestBody): Call<String>

    /**
     * 查询该用户定制的动作触发条件列表
     */
    @GET("/sdk/v1/ifttts")
    fun getTrainingPlanList(): Call<String>

    /**
     * 查询单个定制任务的详情
     */
    @GET("/sdk/v1/ifttts/{token}")
    fun getPlanDetail(@Path("token") token: String): Call<String>

    /**
     * 查询定制端的动作类型
     */
    @GET("/web/ifttt/actionTypes/{execType}")
    fun getPlanActionTypes(@Path("execType") execType: String): Call<String>

    /**
     * 查询系统执行端的动作详细列表
     */
    @GET("/sdk/v1/ifttt/actionTypes/{execType}/{actionType}")
    fun getPlanActionType(
        @Path("execType") execType: String,
        @Path("actionType") actionType: String
    ): Call<String>

    /**
     * 查询系统执行端的动作对应列表
     */
    @POST("/sdk/v1/ifttt/actionTypes/{execType}/{actionType}/{iot_device_id}")
    fun getPlanMoreItem(
        @Path("execType") execType: String,
        @Path("actionType") actionType: String,
        @Path("iot_device_id") iotId: String,
        @Body body: RequestBody
    ): Call<String>
}
