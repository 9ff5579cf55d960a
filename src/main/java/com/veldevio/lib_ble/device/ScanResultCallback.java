package com.veldevio.lib_ble.device;

import com.polidea.rxandroidble2.scan.ScanResult;

/** A scanned device picked from a list. */
public interface ScanResultCallback {
  void onScanResult(ScanResult result);
}
