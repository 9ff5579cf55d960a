/*
 * ARouter provider contract that the login feature implements; LoginImpl looks it up by path and
 * forwards each call to it.
 */
package com.veldevio.lib_base.ft_login.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 登录服务接口
 */
interface ILoginService :IProvider {
    fun getUserId(): String?
    fun getUserName(): String?
    fun getToken(): String?
    fun getPatientId(): String?
    fun getCurrentLanguage(): String?
    fun openLoginActivity()
    fun removeUser()
}
