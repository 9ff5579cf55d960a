/*
 * Holds BLE device status for observers: `_deviceStatus` is the writable source behind
 * `deviceStatusLiveData`, and `connectToDevice(macAddress)` looks a device up through the shared
 * `BleHelperImpl` client.
 */
package com.veldevio.lib_base.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.polidea.rxandroidble2.RxBleDevice

/**
 * BLE 相关的 ViewModel
 *
 * 提供设备状态的 LiveData。
 */
class BleViewModel : BaseViewModel() {

    val _deviceStatus = MutableLiveData<Int>()
    /**
     * Returns the same object as `_deviceStatus`, only typed as read-only `LiveData`, so observers
     * see each value set on it.
     */
    val deviceStatusLiveData: LiveData<Int> get() = _deviceStatus

    fun connectToDevice(device: RxBleDevice) {
    }

    fun scanForDevices() {
    }

    fun checkPermission(context: Context) {

    }

    /**
     * 根据 MAC 地址获取 BLE 设备，客户端不可用时不做处理
     */
    fun connectToDevice(macAddress: String) {
        BleHelperImpl.getInstance().rxBleClient?.getBleDevice(macAddress)
    }
}
