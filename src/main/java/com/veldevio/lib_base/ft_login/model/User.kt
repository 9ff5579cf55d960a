/*
 * Mutable holder for a logged-in user's identity and token data; every field starts null, so
 * readers must handle a user that was only partly filled.
 */
package com.veldevio.lib_base.ft_login.model

class User {
    /**
     * 用户ID
     */
    var id: Int? = null

    /**
     * 手机号
     */
    var phone: String? = null

    /**
     * 昵称
     */
    var username: String? = null

    /**
     * 认证凭证
     */
    var accessToken: String? = null

    /**
     * 刷新认证凭证
     */
    var refreshToken: String? = null

    /**
     * 认证凭证有效时间
     */
    var expiresIn: Int? = null

    /**
     * token类型
     */
    var tokenType: String? = null

    /**
     * 登录时间
     */
    var loginTime: Long? = null
}
