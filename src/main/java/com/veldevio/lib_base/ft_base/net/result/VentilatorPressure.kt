package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * 描述：压力数据
 **/
data class VentilatorPressure(
    val median: String?,
    val max: String?,
    val th95: String?,
    val cureTime: String?,
) : BaseBleData()
