// 字段为protected，与生成的Java注入类一样在同包内直接赋值
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.veldevio.lib_base.ft_oxy6888.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_oxy6888.IOxygenertor6888Service

/**
 * ARouter's inject locates this class from the target's class name plus the $$ARouter$$Autowired
 * suffix, and calls it once per new Oxy6888Impl.
 */
open class `Oxy6888Impl$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: Oxy6888Impl = target as Oxy6888Impl
        // Resolves the provider routed at the field's @Autowired path. The nullable cast keeps a
        // null lookup result instead of throwing, which leaves the field null.
        substitute.mIOxygenertor6888Service = ARouter.getInstance().build("/ft_oxy6888/oxy6888Service")
            .navigation() as IOxygenertor6888Service?
    }
}
