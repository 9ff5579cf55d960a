package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

/**
 * Description: 添加用户请求成功数据
 */
data class AddUserResult(
    val patientId: String,
    val familyId: String
) : BaseBleData()
