// 字段为protected，与生成的Java注入类一样在同包内直接赋值
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.veldevio.lib_base.ft_ventilator.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_ventilator.IVentilatorService

/**
 * ARouter's inject finds this class from the target's class name plus the $$ARouter$$Autowired
 * suffix, and runs it from VentilatorServiceImpl's init.
 */
open class `VentilatorServiceImpl$$ARouter$$Autowired` : ISyringe {

    private var serializationService : SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VentilatorServiceImpl
        // Fetches the provider at the field's @Autowired path. The nullable cast keeps a null
        // result, and a target that is not VentilatorServiceImpl fails the cast above.
        substitute.mVentilatorServiceImpl = ARouter.getInstance().build("/ventilator/ventilatorService").navigation() as IVentilatorService?
    }
}
