/*
 * Declares Retrofit calls that list, inspect, update and control a user's devices. All but
 * getUserDevices take the device id as the {deviceId} path segment, and the body-less POSTs
 * trigger actions on that device.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import okhttp3.RequestBody

interface DeviceApi {

    @GET("/sdk/v1/user/devices")
    fun getUserDevices(): Call<String>

    /**
     * 获取设备详情
     */
    @GET("/sdk/v1/user/devices/{deviceId}")
    fun getDeviceDetail(@Path("deviceId") deviceId: String): Call<String>

    /**
     * Same path as getDeviceDetail and deleteDevice; the HTTP verb alone selects read, update or
     * delete.
     */
    @PUT("/sdk/v1/user/devices/{deviceId}")
    fun updateDeviceInfo(@Path("deviceId") deviceId: String, @Body body: RequestBody): Call<String>

    @PUT("/sdk/v1/user/devices/{deviceId}/alias")
    fun updateDeviceAlias(@Path("deviceId") deviceId: String, @Body body: RequestBody):Call<String>

    /**
     * 清除设备绑定关系和历史数据
     * @param id:  deviceId
     */
    @DELETE("/sdk/v1/user/devices/{deviceId}")
    fun deleteDevice(@Path("deviceId") id: String): Call<String>

    /**
     * 重启设备
     * @param deviceId
     */
    @POST("/sdk/v1/user/devices/{deviceId}/reboot")
    fun rebootDevice(@Path("deviceId") deviceId: String): Call<String>

    /**
     * Like rebootDevice, this and resetNetwork send no body, so the device id in the path is the
     * whole request.
     */
    @POST("/sdk/v1/user/devices/{deviceId}/restore_factory")
    fun restoreFactory(@Path("deviceId") deviceId: String): Call<String>

    @POST("/sdk/v1/user/devices/{deviceId}/reset_network")
    fun resetNetwork(@Path("deviceId") deviceId: String): Call<String>
}
