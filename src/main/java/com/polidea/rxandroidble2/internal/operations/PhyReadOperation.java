/*
 * Reads the PHY of a connection as one PhyPair. startOperation asks the BluetoothGatt to read the
 * PHY, and getCallback waits for the first value on the gatt callback's PHY-read stream.
 */
package com.polidea.rxandroidble2.internal.operations;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.polidea.rxandroidble2.PhyPair;
import com.polidea.rxandroidble2.exceptions.BleGattOperationType;
import com.polidea.rxandroidble2.internal.SingleResponseOperation;
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback;

import io.reactivex.Single;

/**
 * BluetoothGatt.readPhy only exists from Android O, which is why the whole operation is limited to
 * that level.
 */
@RequiresApi(Build.VERSION_CODES.O)
public class PhyReadOperation extends SingleResponseOperation<PhyPair> {

    PhyReadOperation(RxBleGattCallback bleGattCallback, BluetoothGatt bluetoothGatt, TimeoutConfiguration timeoutConfiguration) {
        super(bluetoothGatt, bleGattCallback, BleGattOperationType.PHY_READ, timeoutConfiguration);
    }

    @Override
    protected Single<PhyPair> getCallback(RxBleGattCallback rxBleGattCallback) {
        // firstOrError takes one PhyPair and then unsubscribes; if the stream completes with no
        // value, the Single fails instead.
        return rxBleGattCallback.getOnPhyRead().firstOrError();
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    @Override
    protected boolean startOperation(BluetoothGatt bluetoothGatt) {
        // readPhy returns nothing, so true is returned unconditionally and the result arrives only
        // through the callback stream.
        bluetoothGatt.readPhy();
        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return "PhyReadOperation{" + super.toString() + "}";
    }
}
