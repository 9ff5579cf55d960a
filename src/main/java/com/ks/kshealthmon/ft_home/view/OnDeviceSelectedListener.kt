package com.ks.kshealthmon.ft_home.view

import com.polidea.rxandroidble2.scan.ScanResult

/**
 * Callbacks for a scanned BLE device in a list: bind it or ignore it.
 */
interface OnDeviceSelectedListener {
    /**
     * @param bleDevice 选中的蓝牙设备
     * @param deviceId 所需连接的蓝牙广播id
     */
    fun onDeviceBind(bleDevice: ScanResult, deviceId: String?)

    /**
     * @param bleDevice 所要忽略的蓝牙设备
     */
    fun ignoreDevice(bleDevice: ScanResult)
}
