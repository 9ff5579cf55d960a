/*
 * Exposes the ventilator feature through IVentilatorService, registered under an ARouter path so
 * callers can look it up and obtain its fragment.
 */
package com.veldevio.ft_ventilator.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_ventilator.ui.VentilatorFragment
import com.veldevio.lib_base.ft_ventilator.IVentilatorService

@Route(path = "/ventilator/ventilatorService")
class VentilatorImpl : IVentilatorService {
    /**
     * Does nothing, so no setup is needed before asking for a fragment.
     */
    override fun init(context: Context?) {
    }

    override fun getVentilatorFragment(): Fragment {
        // Each call builds a new fragment instance.
        return VentilatorFragment.newInstance()
    }
}
