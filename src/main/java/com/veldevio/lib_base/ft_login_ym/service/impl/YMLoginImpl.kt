/*
 * Wraps the IYMLoginService provider at "/login_YM/YMLoginService", which is injected when an
 * instance is built.
 */
package com.veldevio.lib_base.ft_login_ym.service.impl

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.veldevio.lib_base.ft_login_ym.service.IYMLoginService

import kotlin.jvm.JvmField
import router.RouterHelper

class YMLoginImpl {

    @Autowired(name = "/login_YM/YMLoginService")
    @JvmField
    protected var mILoginService: IYMLoginService? = null

    init {
        RouterHelper.getInstance().inject(this)
    }

    fun hasLogin(): Boolean {
        // Comparing to true turns a missing provider into false, meaning not logged in.
        return mILoginService?.hasLogin() == true
    }

    fun isLoginExpires(): Boolean {
        // A missing provider counts as expired.
        return mILoginService?.isLoginExpires() ?: true
    }

    companion object {
        private var mLoginImpl: YMLoginImpl? = null
    }
}
