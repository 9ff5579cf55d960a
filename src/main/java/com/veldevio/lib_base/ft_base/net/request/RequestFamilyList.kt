package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

/**
 * 获取家庭成员列表-请求
 */
data class RequestFamilyList(
    val familyId: String
) : BaseBleData()
