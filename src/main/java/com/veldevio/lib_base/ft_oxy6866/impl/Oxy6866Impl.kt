/*
 * Keeps one lazily created Oxy6866Impl, whose constructor has ARouter inject an
 * IOxygenertorService. It then exposes that provider's Fragment and whether a provider was found
 * at all. isOxygenertorSupported() lets callers check before asking for the Fragment, which is
 * null when nothing was injected.
 */
package com.veldevio.lib_base.ft_oxy6866.impl

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_oxy6866.IOxygenertorService
import kotlin.jvm.JvmField

open class Oxy6866Impl {
    companion object {

        @Volatile
        private var mOximeterImpl: Oxy6866Impl? = null

        //提供一个全局的单例获取方法.
        fun getInstance(): Oxy6866Impl? {
            if (null == mOximeterImpl) {
                synchronized(Oxy6866Impl::class.java) {
                    if (null == mOximeterImpl) {
                        mOximeterImpl = Oxy6866Impl()
                    }
                }
            }
            return mOximeterImpl
        }
    }

    @JvmField
    @Autowired(name = "/service/oxygenertorService")
    protected var mIOxygenertorService: IOxygenertorService? = null

    init {
        ARouter.getInstance().inject(this)
    }

    fun getOxygenertorFragment(): Fragment? {
        return if (mIOxygenertorService != null) {
            mIOxygenertorService!!.getOxygenertorFragment()
        } else {
            null
        }
    }

    fun isOxygenertorSupported(): Boolean {
        return mIOxygenertorService != null
    }
}
