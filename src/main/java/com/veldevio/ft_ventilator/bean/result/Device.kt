/*
 * One device record, with connectedState as an integer and every other field as a string.
 */
package com.veldevio.ft_ventilator.bean.result

data class Device(val deviceCode:String,val modelNo:String,val connectedState:Int,val mode:String,val bindTime:String,val deviceImg:String)
