package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

/**
 * @Describe 请求检测人员接口
 */
data class RequestPersonInfo(
    val patientId: Long,
) : BaseBleData()
