/*
 * Holds one lazily created VentilatorServiceImpl, built under double-checked locking. Its
 * construction has ARouter fill mVentilatorServiceImpl from the /ventilator/ventilatorService
 * route. getVentilatorFragment() uses a safe call, so it yields null rather than throwing when no
 * provider was injected.
 */
package com.veldevio.lib_base.ft_ventilator.impl

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_ventilator.IVentilatorService
import kotlin.jvm.JvmField

/**
 * @ClassName VentilatorServiceImpl
 *
 */
class VentilatorServiceImpl {

    companion object
    {   //定义一个静态变量来保存类的单例
        @Volatile private var impl: VentilatorServiceImpl? = null

        //提供一个全局的单例获取方法.
        fun getInstance() : VentilatorServiceImpl{
            if (impl == null){
                synchronized(VentilatorServiceImpl::class.java){
                    if( impl == null){
                        impl = VentilatorServiceImpl()
                    }
                }
            }
            // This non-null cast always succeeds, since the checks above leave impl assigned.
            return impl as VentilatorServiceImpl
        }
    }

    @JvmField
    @Autowired(name = "/ventilator/ventilatorService")
    protected var mVentilatorServiceImpl : IVentilatorService? = null

    init {
        ARouter.getInstance().inject(this)
    }

    fun getVentilatorFragment(): Fragment?  = mVentilatorServiceImpl?.getVentilatorFragment()
}
