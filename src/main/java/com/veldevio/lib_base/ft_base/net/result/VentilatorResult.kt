package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * 描述：呼吸机请求内容
 **/
data class VentilatorResult(
    val deviceCode: String,
    val modelNo: String?,
    val connectedState: Int,
    val mode: String?,
    val deviceImg: String?,
    val distributeTime: String,
    val lastUseTime: String?,
    val version: String?
) : BaseBleData()
