package com.veldevio.lib_ble.device;

/**
 * Scans for devices whose names start with the given prefixes and reports them to one listener.
 */
public interface IBleScanner {
  IBleScanner addBleScanListener(BleNotifyListener scanListener);

  IBleScanner addDeviceName(String... deviceName);

  boolean isScanning();

  void release();

  void scan();

  void stopScan();

  void stopScanWithoutResponse();
}
