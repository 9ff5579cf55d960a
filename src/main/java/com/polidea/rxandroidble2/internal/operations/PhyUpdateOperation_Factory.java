/*
 * Builds a PhyUpdateOperation from six providers: the gatt callback, BluetoothGatt,
 * TimeoutConfiguration, the txPhy and rxPhy sets, and a RxBlePhyOption. get() takes one value from
 * each provider and passes them to newInstance. newInstance hands them to the PhyUpdateOperation
 * constructor in the same order. create wraps the providers in a factory, and newInstance can also
 * be called directly with values already in hand.
 */
package com.polidea.rxandroidble2.internal.operations;

import android.bluetooth.BluetoothGatt;

import com.polidea.rxandroidble2.RxBlePhyOption;
import com.polidea.rxandroidble2.internal.RxBlePhyImpl;
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback;

import j.Factory;

import k.Provider;

import java.util.Set;

public final class PhyUpdateOperation_Factory implements Factory<PhyUpdateOperation> {
    private final Provider<RxBleGattCallback> rxBleGattCallbackProvider;

    private final Provider<BluetoothGatt> bluetoothGattProvider;

    private final Provider<TimeoutConfiguration> timeoutConfigurationProvider;

    /**
     * This field and rxPhyProvider share the type Provider<Set<RxBlePhyImpl>>. The compiler cannot
     * tell them apart, so a swap in any argument list below would compile and silently exchange
     * the two sets.
     */
    private final Provider<Set<RxBlePhyImpl>> txPhyProvider;

    private final Provider<Set<RxBlePhyImpl>> rxPhyProvider;

    private final Provider<RxBlePhyOption> phyOptionsProvider;

    /**
     * The constructor only stores the six providers; no value is taken from them until get() runs.
     */
    public PhyUpdateOperation_Factory(
            Provider<RxBleGattCallback> rxBleGattCallbackProvider,
            Provider<BluetoothGatt> bluetoothGattProvider,
            Provider<TimeoutConfiguration> timeoutConfigurationProvider,
            Provider<Set<RxBlePhyImpl>> txPhyProvider,
            Provider<Set<RxBlePhyImpl>> rxPhyProvider,
            Provider<RxBlePhyOption> phyOptionsProvider) {
        this.rxBleGattCallbackProvider = rxBleGattCallbackProvider;
        this.bluetoothGattProvider = bluetoothGattProvider;
        this.timeoutConfigurationProvider = timeoutConfigurationProvider;
        this.txPhyProvider = txPhyProvider;
        this.rxPhyProvider = rxPhyProvider;
        this.phyOptionsProvider = phyOptionsProvider;
    }

    @Override
    public PhyUpdateOperation get() {
        // Java evaluates the arguments left to right, so the providers are queried in field order,
        // once each, on every call. Each call therefore yields a separate operation.
        return newInstance(
                rxBleGattCallbackProvider.get(),
                bluetoothGattProvider.get(),
                timeoutConfigurationProvider.get(),
                txPhyProvider.get(),
                rxPhyProvider.get(),
                phyOptionsProvider.get()
        );
    }

    /**
     * Keeps the same argument order as the constructor, with txPhyProvider fourth and
     * rxPhyProvider fifth.
     */
    public static PhyUpdateOperation_Factory create(
            Provider<RxBleGattCallback> rxBleGattCallbackProvider,
            Provider<BluetoothGatt> bluetoothGattProvider,
            Provider<TimeoutConfiguration> timeoutConfigurationProvider,
            Provider<Set<RxBlePhyImpl>> txPhyProvider,
            Provider<Set<RxBlePhyImpl>> rxPhyProvider,
            Provider<RxBlePhyOption> phyOptionsProvider) {
        return new PhyUpdateOperation_Factory(
                rxBleGattCallbackProvider,
                bluetoothGattProvider,
                timeoutConfigurationProvider,
                txPhyProvider,
                rxPhyProvider,
                phyOptionsProvider
        );
    }

    /**
     * The argument order must match the PhyUpdateOperation constructor exactly. In particular
     * txPhy must come before rxPhy, because both are Set<RxBlePhyImpl> and a mix-up would not be
     * caught when compiling.
     */
    public static PhyUpdateOperation newInstance(
            RxBleGattCallback rxBleGattCallback,
            BluetoothGatt bluetoothGatt,
            TimeoutConfiguration timeoutConfiguration,
            Set<RxBlePhyImpl> txPhy,
            Set<RxBlePhyImpl> rxPhy,
            RxBlePhyOption phyOptions) {
        return new PhyUpdateOperation(
                rxBleGattCallback,
                bluetoothGatt,
                timeoutConfiguration,
                txPhy,
                rxPhy,
                phyOptions
        );
    }
}
