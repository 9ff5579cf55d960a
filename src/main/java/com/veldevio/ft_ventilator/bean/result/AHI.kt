/*
 * Holds four readings, all kept as strings rather than numeric types.
 */
package com.veldevio.ft_ventilator.bean.result

data class AHI(val hi:String,val ahi:String,val ai:String,val cureTime:String)
