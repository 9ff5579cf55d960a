/*
 * Builds a new PhyReadOperation on each get() from a gatt callback, BluetoothGatt and
 * TimeoutConfiguration taken from three providers. create wraps the providers in a factory, and
 * newInstance builds the operation straight from ready values. Both paths reach the same
 * package-private constructor.
 */
package com.polidea.rxandroidble2.internal.operations;

import android.bluetooth.BluetoothGatt;

import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback;

import j.Factory;

import k.Provider;

public final class PhyReadOperation_Factory implements Factory<PhyReadOperation> {
  private final Provider<RxBleGattCallback> bleGattCallbackProvider;

  private final Provider<BluetoothGatt> bluetoothGattProvider;

  private final Provider<TimeoutConfiguration> timeoutConfigurationProvider;

  /**
   * Only the providers are stored; no value is fetched until get() is called.
   */
  public PhyReadOperation_Factory(Provider<RxBleGattCallback> bleGattCallbackProvider,
      Provider<BluetoothGatt> bluetoothGattProvider,
      Provider<TimeoutConfiguration> timeoutConfigurationProvider) {
    this.bleGattCallbackProvider = bleGattCallbackProvider;
    this.bluetoothGattProvider = bluetoothGattProvider;
    this.timeoutConfigurationProvider = timeoutConfigurationProvider;
  }

  @Override
  public PhyReadOperation get() {
    // Each call queries all three providers again, so whether operations share a gatt or callback
    // depends on what those providers return.
    return newInstance(bleGattCallbackProvider.get(), bluetoothGattProvider.get(), timeoutConfigurationProvider.get());
  }

  public static PhyReadOperation_Factory create(Provider<RxBleGattCallback> bleGattCallbackProvider,
      Provider<BluetoothGatt> bluetoothGattProvider,
      Provider<TimeoutConfiguration> timeoutConfigurationProvider) {
    return new PhyReadOperation_Factory(bleGattCallbackProvider, bluetoothGattProvider, timeoutConfigurationProvider);
  }

  /**
   * Being in the same package lets this public method reach the package-private PhyReadOperation
   * constructor for callers elsewhere.
   */
  public static PhyReadOperation newInstance(RxBleGattCallback bleGattCallback,
      BluetoothGatt bluetoothGatt, TimeoutConfiguration timeoutConfiguration) {
    return new PhyReadOperation(bleGattCallback, bluetoothGatt, timeoutConfiguration);
  }
}
