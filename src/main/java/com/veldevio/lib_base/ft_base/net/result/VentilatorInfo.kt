package com.veldevio.lib_base.ft_base.net.result

import com.google.gson.annotations.Expose
import base.BaseBleData

/**
 * 描述：呼吸机信息内容
 **/
data class VentilatorInfo(
    val pressureAvg: String,
    val ahiAvg: String,
    val leakAvg: String,
    val cureTimeAvg: String,
    val greater4Hour: String,
    val utilityTime: String,
    val lastUsedTime: String,
    val connectedState: Int,
    val mode: String,
    @Expose
    var unitDate: String,
    @Expose
    var unitValue: Int,
) : BaseBleData()
