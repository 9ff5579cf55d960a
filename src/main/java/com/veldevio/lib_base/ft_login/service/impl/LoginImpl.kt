/*
 * Singleton facade over the ILoginService provider at "/login/LoginService". Building the first
 * instance runs RouterHelper injection in init. After that, each getter forwards to the provider
 * and yields null when no provider was injected, and removeUser and login then do nothing. login
 * is open so subclasses can override it.
 */
package com.veldevio.lib_base.ft_login.service.impl

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.veldevio.lib_base.ft_login.service.ILoginService

import kotlin.jvm.JvmField
import router.RouterHelper

open class LoginImpl {
    @Autowired(name = "/login/LoginService")
    @JvmField
    protected var mILoginService: ILoginService? = null

    companion object {
        @Volatile
        private var mLoginImpl: LoginImpl? = null

        fun getInstance(): LoginImpl {
            // Double-checked locking: @Volatile on the field makes the instance built inside the
            // lock visible to threads that read it without the lock.
            return mLoginImpl ?: synchronized(LoginImpl::class.java) {
                mLoginImpl ?: LoginImpl().also {
                    mLoginImpl = it
                }
            }
        }

        // Property and call forms of getInstance(), for the Kotlin callers that use them.
        val instance: LoginImpl @JvmName("instance") get() = getInstance()
        fun current(): LoginImpl = getInstance()
    }

    init {
        RouterHelper.getInstance().inject(this)
    }

    // Property forms of the getters, for the Kotlin callers that read them so.
    val userId: String? @JvmName("userId") get() = getUserId()
    val userName: String? @JvmName("userName") get() = getUserName()
    val patientId: String? @JvmName("patientId") get() = getPatientId()

    fun getUserId(): String? {
        return mILoginService?.getUserId()
    }

    //获取用户名称
    fun getUserName(): String? {
        return mILoginService?.getUserName()
    }

    fun getToken(): String? {
        return mILoginService?.getToken()
    }

    fun getPatientId(): String? {
        return mILoginService?.getPatientId()
    }

    fun getCurrentLanguage(): String? {
        return mILoginService?.getCurrentLanguage()
    }

    fun removeUser() {
        mILoginService?.removeUser()
    }

    open fun login() {
        mILoginService?.openLoginActivity()
    }
}
