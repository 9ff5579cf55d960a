package com.veldevio.lib_base.ft_login_ym.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 登录服务接口
 */
interface IYMLoginService : IProvider {

    /**
     * 判断是否登录过期
     */
    fun isLoginExpires(): Boolean

    /**
     * 是否登录
     * @return 已登录 true 无登录  false
     */
    fun hasLogin(): Boolean
}
