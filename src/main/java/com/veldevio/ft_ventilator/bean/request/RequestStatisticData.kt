/*
 * Request body with a device code plus end date and unit date strings.
 */
package com.veldevio.ft_ventilator.bean.request

data class RequestStatisticData(
    val deviceCode:String,
    val endDate:String,
    val unitDate:String)
