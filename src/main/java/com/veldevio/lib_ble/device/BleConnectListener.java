/*
 * Callbacks a BleDevice connection reports, from the connect attempt through service discovery to
 * the disconnect.
 */
package com.veldevio.lib_ble.device;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

/** Connection events of a BleDevice. */
public interface BleConnectListener {
  void onConnecting();

  void onConnectedFailed(Throwable throwable);

  void onBleReady();

  void onServiceDiscoverSuccess();

  /**
   * Carries the MAC address, so one listener can tell devices apart.
   */
  void onServiceDiscoverFailed(String macAddress, Throwable throwable);

  void onBleStatusChanged(RxBleConnection.RxBleConnectionState status);

  void onDisconnected(RxBleDevice rxBleDevice);
}
