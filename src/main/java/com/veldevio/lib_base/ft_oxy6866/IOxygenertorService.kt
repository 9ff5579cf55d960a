/*
 * ARouter provider contract with one method returning a non-null Fragment; Oxy6866Impl forwards to
 * it.
 */
package com.veldevio.lib_base.ft_oxy6866

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface IOxygenertorService : IProvider {

    fun getOxygenertorFragment(): Fragment
}
