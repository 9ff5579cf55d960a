package com.veldevio.lib_base.ft_base.net.result

import com.google.gson.annotations.Expose

import base.BaseBleData

/**
 * 服务器接口返回
 */
data class ServiceResult<T>(
    val code: String,
    val msg: String,
    val data: T,
    @Expose var requestPath: String
):BaseBleData()
