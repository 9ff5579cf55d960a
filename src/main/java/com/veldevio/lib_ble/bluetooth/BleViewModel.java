/*
 * Adds no members; it takes all behavior from DeviceViewModel unchanged.
 */
package com.veldevio.lib_ble.bluetooth;

import com.veldevio.lib_base.db.model.DeviceViewModel;

public final class BleViewModel extends DeviceViewModel {

}
