package com.veldevio.lib_ble.device;

/** Result of reading one characteristic. */
public interface BleReadCallback {
  void onReadSuccess(byte[] data);

  void onReadFail(Throwable throwable);
}
