/*
 * Copies the "SN" and "DEVICE_BIND_TIME" string extras from a VentilatorInfoActivity's launching
 * intent into its sn and bindTime fields. Each field keeps its current value when the intent has
 * no extras.
 */
package com.veldevio.ft_ventilator.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VentilatorInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VentilatorInfoActivity
        // getString with a default keeps the field's current value when the key is missing, so
        // only a present key overwrites it.
        substitute.sn = if (substitute.intent.extras == null) substitute.sn else substitute.intent.extras!!.getString("SN", substitute.sn)
        substitute.bindTime = if (substitute.intent.extras == null) substitute.bindTime else substitute.intent.extras!!.getString("DEVICE_BIND_TIME", substitute.bindTime)
    }
}
