package com.veldevio.lib_ble.device;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.ObservableTransformer;

/**
 * Shares one GATT connection among all subscribers: the connection is kept while anyone is
 * subscribed, and late subscribers get the connection already established.
 */
public final class ConnectionTransformer {
  private ConnectionTransformer() {}

  public static ObservableTransformer<RxBleConnection, RxBleConnection> create() {
    return upstream -> upstream.replay(1).refCount();
  }
}
