package com.veldevio.lib_ble.device;

/** Asked for the runtime permissions a scan needs when they are not granted. */
public interface BlePermissionListener {
  void requestPermission(String[] permissions);
}
