/*
 * Pairs a device code with its connection flag, both optional.
 */
package com.veldevio.lib_base.lib_ble

import base.BaseBleData

data class DeviceStatus(
    val deviceCode: String? = null,
    val connectStatus: Boolean? = null,
) : BaseBleData()
