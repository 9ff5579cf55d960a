package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

/**
 * 测量数据
 */
data class MeasureData(
    val checkTypeCode: String,
    val checkKindCode: String,
    val value:String,
    val deviceCode:String
) : BaseBleData()
