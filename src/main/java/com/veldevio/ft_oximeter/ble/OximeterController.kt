/*
 * Binds an oximeter to the BLE device controller through its client and permission listener. It
 * also holds an optional OximeterControl that callers assign.
 */
package com.veldevio.ft_oximeter.ble

import com.veldevio.lib_ble.device.BleDeviceController
import com.polidea.rxandroidble2.RxBleClient
import control.OximeterControl
import com.veldevio.lib_ble.device.BlePermissionListener

class OximeterController(
    client: RxBleClient,
    permissionListener: BlePermissionListener
) : BleDeviceController(client, permissionListener) {
    var iControl: OximeterControl? = null
}
