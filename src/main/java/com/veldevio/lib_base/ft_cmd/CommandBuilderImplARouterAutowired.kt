package com.veldevio.lib_base.ft_cmd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.veldevio.lib_base.ft_cmd.oxy6866.IOxy6866CmdService

import router.RouterHelper

// Injects the routed IOxy6866CmdService into CommandBuilderImpl's @Autowired field
class CommandBuilderImplARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = RouterHelper.getInstance().navigation(SerializationService::class.java)

        // target must be a CommandBuilderImpl; other types throw ClassCastException, and null
        // fails at the !! below.
        val substitute = target as CommandBuilderImpl?

        substitute!!.oxy6866Service =
            RouterHelper.getInstance().build("/command/oxy6866").navigation() as IOxy6866CmdService?
    }
}
