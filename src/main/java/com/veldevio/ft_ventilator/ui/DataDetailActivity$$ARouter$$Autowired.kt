/*
 * Reads the "SN" extra from the launching intent into DataDetailActivity.sn when ARouter injects
 * it.
 */
package com.veldevio.ft_ventilator.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter 按类名查找的参数注入器
class `DataDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DataDetailActivity
        // A missing extras bundle or missing key keeps the current sn, which is an empty string by
        // default.
        substitute.sn = substitute.intent.extras?.getString("SN", substitute.sn) ?: substitute.sn
    }
}
