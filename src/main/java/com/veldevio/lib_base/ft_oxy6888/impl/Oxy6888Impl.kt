/*
 * Lazily creates one Oxy6888Impl. Its constructor has ARouter inject an IOxygenertor6888Service
 * through the matching $$ARouter$$Autowired class, and getOxygenertor6888Fragment() forwards to
 * that service. When no provider is registered at the route, the field stays null and the method
 * returns null instead of a Fragment.
 */
package com.veldevio.lib_base.ft_oxy6888.impl

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_oxy6866.impl.Oxy6866Impl
import com.veldevio.lib_base.ft_oxy6888.IOxygenertor6888Service
import kotlin.jvm.JvmField

class Oxy6888Impl {
    companion object {

        @Volatile
        private var mOximeter6888Impl: Oxy6888Impl? = null

        //提供一个全局的单例获取方法.
        fun getInstance(): Oxy6888Impl? {
            if (null == mOximeter6888Impl) {
                synchronized(Oxy6866Impl::class.java) {
                    if (null == mOximeter6888Impl) {
                        mOximeter6888Impl = Oxy6888Impl()
                    }
                }
            }
            return mOximeter6888Impl
        }
    }

    @JvmField
    @Autowired(name = "/ft_oxy6888/oxy6888Service")
    protected var mIOxygenertor6888Service: IOxygenertor6888Service? = null

    /**
     * This init follows the field declaration, so injection overwrites the field's null
     * initializer rather than being wiped by it.
     */
    init {
        ARouter.getInstance().inject(this)
    }

    fun getOxygenertor6888Fragment(): Fragment? {
        return if (mIOxygenertor6888Service != null) {
            mIOxygenertor6888Service!!.getOxygenertor6888Fragment()
        } else {
            null
        }
    }
}
