/*
 * Carries four nullable strings, hi, ahi, ai and cureTime, as BaseBleData.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class VentilatorAhi(
    val hi:String?,
    val ahi:String?,
    val ai:String?,
    val cureTime:String?
) : BaseBleData()
