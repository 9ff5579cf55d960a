package com.veldevio.lib_ble

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.polidea.rxandroidble2.RxBleClient
import com.veldevio.lib_base.lib_ble.IBleHelper
import com.veldevio.lib_ble.device.BleDevice

/**
 * The Bluetooth provider: owns the one RxBleClient of the app and keeps the connected devices by
 * MAC address so that other pages can take them over.
 */
@Route(path = "/ble/BleHelper")
class BleHelper : IBleHelper {
    private var rxBleClient: RxBleClient? = null
    private val devices = HashMap<String, BleDevice>()

    override fun init(context: Context?) {
        if (context != null && rxBleClient == null) {
            rxBleClient = RxBleClient.create(context.applicationContext)
        }
    }

    override fun restoreBleDevice(macAddress: String): BleDevice? = devices[macAddress]

    override fun saveBleDevice(macAddress: String, device: BleDevice) {
        devices[macAddress] = device
    }

    override fun releaseDevice() {
        devices.values.forEach { it.onDestroy() }
        devices.clear()
    }

    override fun getRxBleClient(): RxBleClient? = rxBleClient
}
