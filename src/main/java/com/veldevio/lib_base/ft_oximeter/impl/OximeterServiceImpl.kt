/*
 * Puts an IOximeterService provider, found through ARouter, behind one lazily created, shared
 * object. Building that object runs injection, which fills mIOximeterImpl through the matching
 * $$ARouter$$Autowired class. Each public method then forwards to that provider. When injection
 * left the field null, those methods return null or false, or simply do nothing.
 */
package com.veldevio.lib_base.ft_oximeter.impl

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_oximeter.IOximeterService
import app.log.AppLogger
import kotlin.jvm.JvmField

open class OximeterServiceImpl {

    companion object
    {   //定义一个静态变量来保存类的单例
        @Volatile
        private var mOximeterImpl : OximeterServiceImpl? = null

        //提供一个全局的单例获取方法.
        fun getInstance() : OximeterServiceImpl{
            // Double-checked locking: the unlocked check skips the monitor once the object exists.
            // The check inside the lock keeps two racing threads from each building one, and
            // @Volatile makes the published reference visible to other threads.
            if (mOximeterImpl == null){
                synchronized(OximeterServiceImpl::class.java){
                    if( null == mOximeterImpl){
                        mOximeterImpl = OximeterServiceImpl()
                    }
                }
            }
            return mOximeterImpl as OximeterServiceImpl
        }

        // Property form of getInstance(), for the Kotlin callers that read it so.
        val instance: OximeterServiceImpl @JvmName("instance") get() = getInstance()
    }

    /**
     * Stays null when no provider is registered at this path, so every forwarding method checks it
     * first.
     */
    @JvmField
    @Autowired(name = "/oximeter/oximeterService")
    protected var mIOximeterImpl: IOximeterService? = null

    /**
     * This init comes after the field declaration, so the field's null initializer runs first and
     * injection then overwrites it. If init were placed above the field, the initializer would
     * wipe the injected service.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    //通过IOximeterService获取血氧界面
    fun getOximeterFragment(deviceType: String): Fragment? {
        // The !! is needed because a mutable property cannot be smart-cast after a null check.
        return if (mIOximeterImpl != null) {
            mIOximeterImpl!!.getOximeterFragment(deviceType)
        } else {
            null
        }
    }

    fun isMeasuring(): Boolean {
        return if (mIOximeterImpl != null) {
            mIOximeterImpl!!.isMeasuring()
        } else false
        //服务未注入时返回false
    }

    fun isSleeping(): Boolean {
        return if (mIOximeterImpl != null) {
            mIOximeterImpl!!.isSleeping()
        } else false
    }

    fun setMeasureStatus(macAddress: String, isMeasuring: Boolean) {
        // Logs every call, even when no provider is injected and the call is then dropped.
        AppLogger.d("OxiTrace", "address = $macAddress , isMeasuring = $isMeasuring")
        if (mIOximeterImpl != null) {
            mIOximeterImpl!!.setMeasureStatus(macAddress, isMeasuring)
        }
    }

    /**
     * 设置本地血氧的睡眠状态
     * @param isSleeping : 血氧睡眠状态
     */
    fun setSleepStatus(isSleeping:Boolean){
        if (mIOximeterImpl != null) {
            mIOximeterImpl!!.setSleepStatus(isSleeping)
        }
    }

    /**
     * Overload of isMeasuring() that takes an address. It returns false both when the provider
     * says so and when none was injected, so callers cannot tell the two cases apart.
     */
    fun isMeasuring(macAddress: String): Boolean {
        return if (mIOximeterImpl != null) {
            mIOximeterImpl!!.isMeasuring(macAddress)
        } else false
    }
}
