package com.veldevio.ft_ventilator.bean.result

/**
 *
 * 登录返回数据
 *
 * @param token 令牌
 * @param expire 过期时间戳
 * @param patientId 病人id
 */
data class LoginData(
    val token: String,
    val expire: Long,
    val patientId: Int,
)
