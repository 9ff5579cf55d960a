package com.veldevio.ft_ventilator.bean.result

import com.google.gson.annotations.Expose

/**
 * 统一返回结果
 *
 * @property code 返回码
 * @property msg 状态信息
 * @property data 数据信息
 */
data class Result<T>(
    val code: Int,
    val msg: String,
    val data: T,

    @Expose
    var unitDate: String,
    @Expose
    var unitValue: Int,
)
