/*
 * Registered under an ARouter path, it hands out a new OxygeneratorFor6866Fragment on each
 * getOxygenertorFragment call and needs no setup in init.
 */
package com.veldevio.ft_oxy6866

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_oxy6866.ui.OxygeneratorFor6866Fragment
import com.veldevio.lib_base.ft_oxy6866.IOxygenertorService

/**
 * 描述 制氧机实例
 */
@Route(path = "/service/oxygenertorService")
class Oxy6866Service : IOxygenertorService {


    override fun init(context: Context?) {
    }

    /**
     * Each call builds a fresh fragment, so callers must not expect a shared instance.
     */
    override fun getOxygenertorFragment(): Fragment {
        return OxygeneratorFor6866Fragment.newInstance()
    }
}
