/*
 * ARouter provider contract that hands out the immune feature's fragment, or null.
 */
package com.veldevio.lib_base.ft_immune

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IImmuneService : IProvider {

    fun getImmuneFragment(): Fragment?
}
