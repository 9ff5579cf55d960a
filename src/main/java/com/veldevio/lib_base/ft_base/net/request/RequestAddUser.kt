package com.veldevio.lib_base.ft_base.net.request

import com.veldevio.lib_base.ft_base.net.result.UserInfo
import base.BaseBleData

/**
 * 新增检测人员-请求
 */
data class RequestAddUser(
    val patientInfo: UserInfo
) : BaseBleData()
