package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * 描述：漏气
 **/
data class VentilatorLeak(
    val median: String?,
    val th95: String?,
    val cureTime: String?,
) : BaseBleData()
