package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData
import java.io.Serializable

/**
 * 删除测量记录请求数据类
 */
data class DeleteMeasureRecord(
    var  batchNumbers: ArrayList<String>?=null
) : BaseBleData(), Serializable
