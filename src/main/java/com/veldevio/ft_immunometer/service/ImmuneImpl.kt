/*
 * Registered with ARouter under the immune service path, it hands out a new ImmuneFragment for the
 * immunometer screen, and its init hook does nothing.
 */
package com.veldevio.ft_immunometer.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_immunometer.ImmuneFragment
import com.veldevio.lib_base.ft_immune.IImmuneService

@Route(path = "/immune/immuneService")
class ImmuneImpl : IImmuneService {
    override fun getImmuneFragment(): Fragment {
       return ImmuneFragment.newInstance()
    }

    override fun init(context: Context) {

    }

}
