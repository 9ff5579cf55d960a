/*
 * Request body with a device code, a unit date string and an integer unit value.
 */
package com.veldevio.ft_ventilator.bean.request

data class RequestDeviceData(
    val deviceCode:String,
    val unitDate:String,
    val unitValue:Int
)
