package stubs.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the radio link between the phone and a device stand-in (the devices can't be had
 * here): Robolectric's BluetoothGatt shadow, which answers writes and reads at once, extended so
 * that a write reaches the StandInDevice at the other end and a read returns what that device
 * holds at that moment. Registered for every run in robolectric.properties (shadows=), so the
 * app's own BleHelper, RxAndroidBle client, BaseBleDevice and controllers do the work.
 */
@Implements(BluetoothGatt.class)
public class StandInGatt extends ShadowBluetoothGatt {

    @RealObject
    private BluetoothGatt gatt;

    private StandInDevice device() {
        return StandInDevice.at(gatt.getDevice().getAddress());
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean sent = super.writeCharacteristic(characteristic);
        StandInDevice device = device();
        if (sent && device != null) {
            device.received(characteristic.getUuid(), characteristic.getValue());
        }
        return sent;
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        StandInDevice device = device();
        if (device != null) {
            characteristic.setValue(device.read(characteristic.getUuid()));
        }
        return super.readCharacteristic(characteristic);
    }

    @Implementation(minSdk = Build.VERSION_CODES.O)
    @Override
    protected void disconnect() {
        StandInDevice device = device();
        if (device != null) {
            device.linkClosed();
        }
        super.disconnect();
    }

    /** Robolectric calls this between tests: no device is left in range. */
    @Resetter
    public static void reset() {
        StandInDevice.clear();
    }
}
