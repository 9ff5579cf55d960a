package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

/**
 * @Describe 获取设备列表
 */

data class RequestDownDevices(
    val patientId: Long,
) : BaseBleData()
