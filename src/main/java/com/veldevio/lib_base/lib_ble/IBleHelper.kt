/*
 * Declares the Bluetooth device store that BleHelperImpl reaches through the "/ble/BleHelper"
 * route. It restores and saves a BleDevice by MAC address, releases device state and exposes the
 * shared RxBleClient.
 */
package com.veldevio.lib_base.lib_ble

import com.veldevio.lib_ble.device.BleDevice
import com.alibaba.android.arouter.facade.template.IProvider
import com.polidea.rxandroidble2.RxBleClient

interface IBleHelper : IProvider {
    /**
     * 根据mac地址还原蓝牙设备
     * macAddress 蓝牙Mac地址
     * */
    fun restoreBleDevice(macAddress: String): BleDevice?

    /**
     * 保存蓝牙设备
     * macAddress 蓝牙Mac地址
     * device 蓝牙设备
     * */
    fun saveBleDevice(macAddress: String, device: BleDevice)

    /**
     * 释放设备信息
     * */
    fun releaseDevice()

    /**
     * 获取蓝牙对象，方便第三方库服用
     * */
    fun getRxBleClient(): RxBleClient?
}
