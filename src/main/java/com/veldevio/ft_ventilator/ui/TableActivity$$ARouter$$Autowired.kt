/*
 * Fills the sn field of a TableActivity from the "SN" intent extra when ARouter injects it, and
 * also looks up ARouter's SerializationService.
 */
package com.veldevio.ft_ventilator.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TableActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TableActivity
        // When there are no extras, the safe call yields null and the elvis keeps the current sn.
        // When the key is missing, getString returns the passed default sn. So sn is only replaced
        // when the extra is present.
        substitute.sn =
            ((target.intent.extras != null).let {
                target.intent.extras?.getString(
                    "SN",
                   target.sn
                )
            } ?: substitute.sn)!!
    }
}
