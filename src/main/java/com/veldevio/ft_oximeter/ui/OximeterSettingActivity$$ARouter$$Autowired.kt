/*
 * Fills OximeterSettingActivity.macAddress from the launching intent's "MAC" extra when the router
 * injects the activity, and keeps the field's current value when there are no extras or no such
 * key.
 */
package com.veldevio.ft_oximeter.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import router.RouterHelper

class `OximeterSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService =
            RouterHelper.getInstance().getService(SerializationService::class.java) as SerializationService?
        val substitute = `object` as OximeterSettingActivity
        substitute.macAddress =
            if (substitute.intent.extras == null) substitute.macAddress else substitute.intent.extras!!.getString(
                "MAC",
                substitute.macAddress
            )
    }
}
