/*
 * Keeps in-memory measuring flags keyed by MAC address, plus one sleep flag, and supplies the
 * oximeter fragment for a device type. setMeasureStatus writes the map. Both isMeasuring overloads
 * read it, and the no-argument one also treats sleeping as measuring. An address with no entry
 * reads as not measuring.
 */
package com.veldevio.ft_oximeter.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_oximeter.ui.OximeterFragment
import com.veldevio.lib_base.ft_oximeter.IOximeterService

/**
 * 血氧仪设备的接口实现类，提供Service服务
 */
@Route(path = "/oximeter/oximeterService")
class OximeterImpl : IOximeterService {

    var measureStatus = HashMap<String, Boolean>()
    var sleeping = false

    override fun init(context: Context) {
    }

    override fun getOximeterFragment(deviceType: String): Fragment {
        return OximeterFragment.newInstance(deviceType)
    }

    override fun isMeasuring(macAddress: String): Boolean {
        return if (measureStatus.containsKey(macAddress))
            measureStatus[macAddress] == true
        else
            false
    }

    override fun isSleeping(): Boolean {
        return sleeping
    }

    override fun setSleepStatus(isSleeping: Boolean) {
        sleeping = isSleeping
    }

    /**
     * Returns true if any address is flagged true or sleep is set; for example {A:false, B:true}
     * gives true, and an empty map with sleeping false gives false.
     */
    override fun isMeasuring(): Boolean {
        var measuring = false
        for (item in measureStatus.entries){
            if (item.value){
                measuring = true
            }
        }
        return measuring || isSleeping()
    }

    override fun setMeasureStatus(macAddress: String, isMeasuring: Boolean) {
        measureStatus[macAddress] = isMeasuring
    }

}
