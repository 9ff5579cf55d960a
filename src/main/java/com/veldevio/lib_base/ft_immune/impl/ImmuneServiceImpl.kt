/*
 * Process-wide singleton that forwards fragment requests to the IImmuneService provider at
 * "/immune/immuneService", which router injection fills in when the instance is built; it returns
 * null if no provider was injected.
 */
package com.veldevio.lib_base.ft_immune.impl

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.veldevio.lib_base.ft_immune.IImmuneService

import kotlin.jvm.JvmField
import router.RouterHelper

class ImmuneServiceImpl {
    @Autowired(name = "/immune/immuneService")
    @JvmField
    protected var mImmuneServiceImpl: IImmuneService? = null

    init {
        RouterHelper.getInstance().inject(this)
    }
    fun getImmuneFragment(): Fragment? {
        return mImmuneServiceImpl?.getImmuneFragment()
    }
    companion object {
        @Volatile
        private var impl: ImmuneServiceImpl? = null
        fun getInstance(): ImmuneServiceImpl {
            // The second check under the lock stops two racing threads from each building an
            // instance.
            return impl ?: synchronized(ImmuneServiceImpl::class.java) {
                impl ?: ImmuneServiceImpl().also {
                    impl = it
                }
            }
        }
    }

}
