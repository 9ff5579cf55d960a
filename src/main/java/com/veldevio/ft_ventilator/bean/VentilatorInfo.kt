/*
 * Immutable title and value string pair whose equality and hashing come from both fields.
 */
package com.veldevio.ft_ventilator.bean

data class VentilatorInfo(val title:String,val itemValue:String)
