/*
 * Holds leak figures, median, th95 and cureTime, all as strings.
 */
package com.veldevio.ft_ventilator.bean.result

data class Leak(

    val median: String,
    val th95: String,
    val cureTime: String
)
