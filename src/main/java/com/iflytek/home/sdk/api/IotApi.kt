/*
 * Declares two POST calls on the smart-home infrared device endpoints, one adding a household
 * appliance and one accepting a device, each with a caller-built body.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

interface IotApi {

    /**
     * 用于添加物理红外设备（家用电器）
     * @param body
     */
    @POST("/web/smart_home/user/infrared/devices/add")
    fun infraredDevicesAdd(@Body body: RequestBody): Call<String>

    /**
     * 用于授权用户接受设备
     */
    @POST("/web/smart_home/user/infrared/devices/accept")
    fun infraredDevicesAccept(@Body body: RequestBody): Call<String>
}
