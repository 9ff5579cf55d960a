/*
 * Holds pressure figures, median, max, th95 and cureTime, all as strings.
 */
package com.veldevio.ft_ventilator.bean.result

data class Pressure(
    val median: String,
    val max: String,
    val th95: String,
    val cureTime: String
)
