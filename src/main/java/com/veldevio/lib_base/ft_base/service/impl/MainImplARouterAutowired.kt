package com.veldevio.lib_base.ft_base.service.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.veldevio.lib_base.ft_base.service.IMainService

import router.RouterHelper

// Injects the routed IMainService into MainImpl's @Autowired field
class MainImplARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = RouterHelper.getInstance().navigation(SerializationService::class.java)

        // target must be a MainImpl; another type throws ClassCastException, and null passes the
        // cast but fails at the !! below.
        val substitute = target as MainImpl?

        substitute!!.mMainImpl =
            RouterHelper.getInstance().build("/base/MainActivity").navigation() as IMainService?
    }
}
