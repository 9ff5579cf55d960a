package com.veldevio.lib_base.ft_zenvemex.service.impl

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_zenvemex.service.IZenveMexService
import kotlin.jvm.JvmField

/**
 * Facade of the smart-speaker module: reaches its provider by route, so callers need no
 * compile-time dependency on the module.
 */
open class ZenveMexImpl {
    companion object {

        @Volatile
        private var mZenveMexImpl: ZenveMexImpl? = null

        fun getInstance(): ZenveMexImpl? {
            if (null == mZenveMexImpl) {
                synchronized(ZenveMexImpl::class.java) {
                    if (null == mZenveMexImpl) {
                        mZenveMexImpl = ZenveMexImpl()
                    }
                }
            }
            return mZenveMexImpl
        }
    }

    @JvmField
    @Autowired(name = "/zenvemex/ZenveMexService")
    protected var mZenveMexService: IZenveMexService? = null

    init {
        ARouter.getInstance().inject(this)
    }

    /** True when the speaker module's provider was found. */
    fun isServiceExist(): Boolean {
        return mZenveMexService != null
    }
}
