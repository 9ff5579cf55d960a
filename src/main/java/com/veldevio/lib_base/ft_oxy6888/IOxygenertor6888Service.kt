/*
 * ARouter provider contract whose one method returns a non-null Fragment, for Oxy6888Impl to
 * forward.
 */
package com.veldevio.lib_base.ft_oxy6888

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface IOxygenertor6888Service : IProvider {

    fun getOxygenertor6888Fragment(): Fragment
}
