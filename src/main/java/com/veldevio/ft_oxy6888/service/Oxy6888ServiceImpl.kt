/*
 * Provides the 6888 fragment through the `IOxygenertor6888Service` interface, registered under a
 * router path.
 */
package com.veldevio.ft_oxy6888.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_oxy6888.OxygeneratorFor6888Fragment
import com.veldevio.lib_base.ft_oxy6888.IOxygenertor6888Service

/**
 * ARouter resolves this path to this implementation.
 */
@Route(path = "/ft_oxy6888/oxy6888Service")
class Oxy6888ServiceImpl :IOxygenertor6888Service{


    override fun init(context: Context?) {
    }

    /**
     * Each call creates a new fragment instance.
     */
    override fun getOxygenertor6888Fragment(): Fragment {
        return OxygeneratorFor6888Fragment.newInstance()
    }
}
