/*
 * Supplies the maximum attribute length by reading a device SDK level from the provider on each
 * get() and passing it to ConnectionModule.maxAttributeLength.
 */
package com.polidea.rxandroidble2.internal.connection;

import j.Factory;

import k.Provider;

public final class ConnectionModule_MaxAttributeLengthFactory implements Factory<Integer> {
  private final Provider<Integer> deviceSdkProvider;

  public ConnectionModule_MaxAttributeLengthFactory(Provider<Integer> deviceSdkProvider) {
    this.deviceSdkProvider = deviceSdkProvider;
  }

  @Override
  public Integer get() {
    // The provider's Integer is unboxed to an int here, so a null from it throws before the length
    // is computed.
    return maxAttributeLength(deviceSdkProvider.get());
  }

  public static ConnectionModule_MaxAttributeLengthFactory create(
      Provider<Integer> deviceSdkProvider) {
    return new ConnectionModule_MaxAttributeLengthFactory(deviceSdkProvider);
  }

  public static int maxAttributeLength(int deviceSdk) {
    return ConnectionModule.maxAttributeLength(deviceSdk);
  }
}
