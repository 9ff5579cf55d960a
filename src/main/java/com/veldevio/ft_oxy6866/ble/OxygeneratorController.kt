/*
 * Extends BleDeviceController without adding BLE logic, and only adds a slot where an OxyControl
 * can be kept alongside the connection.
 */
package com.veldevio.ft_oxy6866.ble

import com.veldevio.lib_ble.device.BleDeviceController
import com.polidea.rxandroidble2.RxBleClient

import oxycontrol.OxyControl

import com.veldevio.lib_ble.device.BlePermissionListener

/**
 * 描述 制氧机控制类
 */
class OxygeneratorController(
    client: RxBleClient,
    permissionListener: BlePermissionListener
) : BleDeviceController(client, permissionListener) {

    var iControl: OxyControl? = null

}
