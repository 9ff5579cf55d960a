/*
 * ARouter provider contract for the oximeter feature: it builds a fragment per device type and
 * tracks sleep state and measuring state keyed by MAC address.
 */
package com.veldevio.lib_base.ft_oximeter

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IOximeterService : IProvider {
    fun getOximeterFragment(deviceType: String): Fragment?

    fun setSleepStatus(isSleeping : Boolean)
    fun isSleeping() : Boolean

    fun setMeasureStatus(macAddress : String, isMeasuring: Boolean)
    fun isMeasuring() : Boolean
    fun isMeasuring(macAddress : String) : Boolean
}
