package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

/**
 * 查询呼吸机数据表格
 */
data class QueryVentilatorTableData(
    val deviceCode: String,
    val endDate: String,
    val unitDate: String,
) : BaseBleData()
