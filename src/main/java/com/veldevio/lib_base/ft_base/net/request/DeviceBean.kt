package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

/**
 * 设备信息类
 */
data class DeviceBean(
    val deviceName: String? = null,
    val deviceCode: String? = null,
    val deviceTypeCode: String? = null,
    val deviceModel: String? = null,
    val bluetoothAddress: String? = null,
    val deviceAliasName:String? = null,
    val authCode: String? = null,
    val patientId: Long,
    val firmwareVersion:String? = null
) : BaseBleData()
