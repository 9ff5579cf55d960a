/*
 * Holds the BLE service and characteristic UUIDs and a set of fixed command frames as shared
 * constants; each frame is a byte array between 10 and 14 bytes long.
 */
package app.ble;

import java.util.UUID;

public interface BleProtocolConstants {

    UUID serviceUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID characteristicUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Interface fields are implicitly public static final, so each array is one shared instance,
     * and a write to its elements is seen by every user of the constant.
     */
    byte[] cmdQueryInfo = new byte[] {75, 83, 3, 0, 2, 16, 1, 19, 98, 109};
    byte[] cmdSetMode = new byte[] { 75, 83, 5, 0, 2, 16, 2, 0, 0, 0, 98, 109  };
    byte[] cmdSetAlarm = new byte[] { 75, 83, 7, 0, 2, 16, (byte) 165, 0, 0, 0, 0, 0, 98, 109 };
    byte[] cmdQueryStatus = new byte[] { 75, 83, 3, 0, 2, 16, 6, 24, 98, 109 };
    byte[] cmdSetUnit = new byte[] { 75, 83, 3, 0, 2, 16, (byte) 166, (byte) 184, 98, 109 };
    byte[] cmdQueryBattery = new byte[] { 75, 83, 3, 0, 2, 16, 5, 23, 98, 109 };
    byte[] cmdSetSensor = new byte[] { 75, 83, 7, 0, 2, 16, 64, 0, 0, 0, 0, 82, 98, 109 };
    byte[] cmdSetSieveTimer = new byte[] { 75, 83, 4, 0, 2, 16, 0, 0,  0, 98, 109 };
}
