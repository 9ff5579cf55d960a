package com.veldevio.lib_ble.device;

/** Notification subscription of one characteristic. */
public interface BleConnectCallback {
  void onNotifySuccess();

  void onNotificationReceived(byte[] bytes);

  void onNotifyFail(Throwable throwable);
}
