/*
 * Describes one device bound to a patient; only id, deviceCode, patientId and deviceTypeCode are
 * non-null.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * Data class equality, hashCode and copy cover all thirteen constructor properties.
 */
data class DeviceResult(
    val id: String,                // 设备关联ID
    val deviceCode: String,        // 设备编号
    val patientId: String,         // 用户ID
    val bindTime: String?,         // 绑定时间
    val lastUseTime: String?,      // 上次使用时间
    val deviceName: String?,       // 设备名
    val deviceTypeCode: String,
    val deviceModel: String?,      // 设备型号
    val deviceAliasName: String?,  // 设备别名
    val authCode: String?,
    val bluetoothAddress: String?, // 蓝牙mac地址
    val version: String?,          // 设备版本号
    val deviceImage: String?       // 设备图片
) : BaseBleData()
