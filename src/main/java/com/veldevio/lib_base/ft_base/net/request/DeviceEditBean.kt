/*
 * Request body naming a device by its required deviceCode, with nullable alias, authCode and
 * firmwareVersion.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class DeviceEditBean(
    val deviceCode: String,
    val deviceAliasName:String?,
    val authCode: String?,
    val firmwareVersion:String?
) : BaseBleData()
