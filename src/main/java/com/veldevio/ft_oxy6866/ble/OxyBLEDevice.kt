package com.veldevio.ft_oxy6866.ble

import com.veldevio.lib_ble.device.BleDeviceController
import com.polidea.rxandroidble2.RxBleClient
import com.veldevio.lib_ble.device.BlePermissionListener as PermissionListener

/**
 * 针对制氧机的 BLE 实现类
 *
 * 继承自 [BleDeviceController]，`disconnected()` 方法为空实现。
 */
class OxyBLEDevice(
    client: RxBleClient,
    permissionListener: PermissionListener
) : BleDeviceController(client, permissionListener) {

    /**
     * 当设备断开连接时的回调，不做任何处理
     */
    override fun disconnected() {
    }
}
