/*
 * Callbacks of a scan run: start, each result, target results, a failure carrying
 * BleScanException, and stop.
 */
package com.veldevio.lib_ble.device;

import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanResult;

/** Scan events of an IBleScanner. */
public interface BleNotifyListener {
  void onScanStart();

  void onScanResult(ScanResult result);

  void onScanTarget(ScanResult result);

  void onScanFailed(BleScanException throwable);

  void onScanStop();
}
