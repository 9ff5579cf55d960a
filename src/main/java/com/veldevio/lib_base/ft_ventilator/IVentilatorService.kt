/*
 * ARouter provider contract; VentilatorServiceImpl resolves it by route and forwards to its one
 * non-null Fragment method.
 */
package com.veldevio.lib_base.ft_ventilator

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @Description 呼吸机Interface
 *
 */
interface IVentilatorService : IProvider {
    fun getVentilatorFragment(): Fragment
}
