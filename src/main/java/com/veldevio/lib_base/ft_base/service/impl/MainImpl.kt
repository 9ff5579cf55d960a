/*
 * Gives shared modules one lazily created access point to IMainService without depending on the
 * app module. The constructor runs ARouter injection, which fills mMainImpl through the generated
 * syringe. Every forwarding method null-checks that field and falls back to false, an empty string
 * or null. The exception is getContext, which throws if injection found no provider.
 */
package com.veldevio.lib_base.ft_base.service.impl

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.veldevio.lib_base.ft_base.service.IMainService

import router.RouterHelper

open class MainImpl {

    @Autowired(name = "/base/MainActivity")
    @JvmField
    // 以成员变量的方式定义
    var mMainImpl: IMainService? = null

    //通过静态内部类的方式获取一个单例
    companion object {
        @JvmStatic
        val instance: MainImpl
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        /**
         * The JVM initializes this holder object once, on the first read of MainImpl.instance, so
         * construction and injection run then.
         */
        val instance = MainImpl()
    }

    init {
        RouterHelper.getInstance().inject(this)
    }

    fun buglyInit(application: Application): Boolean {
        val mainImpl = mMainImpl?.buglyInit(application)
        return mainImpl ?: false
    }

    fun buglyTest() {
        mMainImpl?.buglyTest()
    }

    fun buglyClose() {
        mMainImpl?.buglyClose()
    }

    fun getContext(): Context = mMainImpl!!.getContext()
    //询问是否采集
    fun askToShowCollectionDialog() = mMainImpl?.showUserForCollection() ?: false
    fun checkOldData() = mMainImpl?.checkOldData()?: false
    fun getAppUrl() = mMainImpl?.getAppUrl()?:""
    fun getWavePath() = mMainImpl?.getWavePath()
    fun getFileDownloadPath() = mMainImpl?.getFileDownloadPath()

}
