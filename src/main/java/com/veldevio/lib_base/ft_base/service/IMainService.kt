/*
 * Defines the contract that the app module registers with ARouter as an IProvider, so shared
 * modules can reach the application Context, the app URL, file paths, the data-collection prompt
 * and crash-report setup. MainImpl is the only shown caller, and it reaches these methods through
 * its routed field.
 */
package com.veldevio.lib_base.ft_base.service

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

//定义MainActivity接口，上层公共模块通过该接口调用
interface IMainService : IProvider {

    fun getAppUrl(): String?
    fun getContext(): Context
    /**
     * MainImpl passes this and getFileDownloadPath through as nullable, so returning null reaches
     * callers unchanged.
     */
    fun getWavePath(): String?
    fun getFileDownloadPath(): String?
    //询问用户是否采集数据
    fun showUserForCollection(): Boolean
    fun checkOldData(): Boolean
    //配置bug上报
    fun buglyInit(application: Application): Boolean
    fun buglyClose()
    fun buglyTest()

}
