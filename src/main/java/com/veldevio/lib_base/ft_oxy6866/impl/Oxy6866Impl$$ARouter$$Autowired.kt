// 字段为protected，与生成的Java注入类一样在同包内直接赋值
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.veldevio.lib_base.ft_oxy6866.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_oxy6866.IOxygenertorService

/**
 * ARouter's inject finds this class by the target's class name plus the $$ARouter$$Autowired
 * suffix.
 */
open class `Oxy6866Impl$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: Oxy6866Impl = target as Oxy6866Impl
        // Looks up the provider at the same path as the field's @Autowired name, and the nullable
        // cast keeps a null result. Any target other than Oxy6866Impl fails the cast above with
        // ClassCastException.
        substitute.mIOxygenertorService = ARouter.getInstance().build("/service/oxygenertorService")
            .navigation() as IOxygenertorService?
    }
}
