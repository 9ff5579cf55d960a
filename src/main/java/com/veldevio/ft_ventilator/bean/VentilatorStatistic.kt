/*
 * Title and value row in which only the open flag can change after construction.
 */
package com.veldevio.ft_ventilator.bean

data class VentilatorStatistic (val title:String,val value:String,var open:Boolean)
