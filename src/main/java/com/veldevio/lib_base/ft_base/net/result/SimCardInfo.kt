package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * SIM卡信息
 */
data class SimCardInfo(
    val msisdn: String,
    val iccid: String,
    val prodName: String,
    val gprsLeft: String,
    val deviceCode: String
):BaseBleData()
