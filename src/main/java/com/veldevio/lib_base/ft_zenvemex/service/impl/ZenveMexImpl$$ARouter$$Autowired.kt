// 字段为protected，与生成的Java注入类一样在同包内直接赋值
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.veldevio.lib_base.ft_zenvemex.service.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_zenvemex.service.IZenveMexService

open class `ZenveMexImpl$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast throws for a null target or a target of another class.
        val substitute: ZenveMexImpl = target as ZenveMexImpl
        // The nullable cast lets a null result through, so isServiceExist then reports false,
        // while a provider of another type throws.
        substitute.mZenveMexService = ARouter.getInstance().build("/zenvemex/ZenveMexService")
            .navigation() as IZenveMexService?
    }
}
