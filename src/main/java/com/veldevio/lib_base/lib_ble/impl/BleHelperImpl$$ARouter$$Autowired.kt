/*
 * Fills BleHelperImpl's mHelper with the IBleHelper provider that ARouter finds at
 * "/ble/BleHelper". BleHelperImpl's init calls ARouter.inject(this), and that call leads here. A
 * target of any other class makes the cast throw. The file-level Suppress lets this class write
 * the protected field from outside BleHelperImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.veldevio.lib_base.lib_ble.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.lib_ble.IBleHelper

// ARouter finds this injector by the target's class name plus "$$ARouter$$Autowired"
open class `BleHelperImpl$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as BleHelperImpl
        // The cast is nullable, and BleHelperImpl reads mHelper only through ?. calls.
        substitute.mHelper = ARouter.getInstance().build("/ble/BleHelper").navigation() as IBleHelper?
    }

}
