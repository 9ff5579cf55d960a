/*
 * Every callback gets the characteristic UUID and the bytes, so one instance can track several
 * writes.
 */
package com.veldevio.lib_ble.device;

import java.util.UUID;

/** Progress of writing one characteristic. */
public interface BleWriteCallback {
  void onWriteStart(UUID uuid, byte[] data);

  void onWriteSuccess(UUID uuid, byte[] data);

  void onWriteFailed(UUID uuid, byte[] data, Throwable throwable);
}
