package chart2;

import java.util.UUID;

public interface BleUuids {
    /**
     * The 0000xxxx-0000-1000-8000-00805f9b34fb values are 16-bit IDs placed in the Bluetooth Base
     * UUID. SERVICE_SERIAL is a full 128-bit value.
     */
    UUID SERVICE_FFF2 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    UUID SERVICE_SERIAL = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    UUID CHARACTERISTIC_FFF3 = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_FFF1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID CHARACTERISTIC_2AF0 = UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb");

    /**
     * The names the ventilator's Wi-Fi setup (SetWifiActivity) uses, paired with the values above
     * in their order (0 notify, 0 write, 1 notify, 2 write, 3 notify); the module's real pairing is
     * not recorded.
     */
    UUID UUID0NOTIFY = SERVICE_FFF2;
    UUID UUID0WRITE = SERVICE_SERIAL;
    UUID UUID1NOTIFY = CHARACTERISTIC_FFF3;
    UUID UUID2WRITE = CHARACTERISTIC_FFF1;
    UUID UUID3NOTIFY = CHARACTERISTIC_2AF0;
}
