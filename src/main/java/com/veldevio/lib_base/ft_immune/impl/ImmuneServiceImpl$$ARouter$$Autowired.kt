// 字段为protected，与生成的Java注入类一样在同包内直接赋值
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.veldevio.lib_base.ft_immune.impl

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_immune.IImmuneService

open class `ImmuneServiceImpl$$ARouter$$Autowired` : ISyringe {

    private var serializationService : SerializationService? = null
    /**
     * Throws if target is not an ImmuneServiceImpl. The nullable cast keeps the field null when
     * navigation returns null.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ImmuneServiceImpl
        substitute.mImmuneServiceImpl = ARouter.getInstance().build("/immune/immuneService").navigation() as IImmuneService?
    }
}
