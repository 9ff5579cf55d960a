package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData
import java.io.Serializable

/**
 * 获取测量记录条件类
 */
data class DownloadCondition(
    val checkTypeCode: String,
    var startValue: String,
    var endValue:String
) : BaseBleData(), Serializable
