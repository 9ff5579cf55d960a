package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the fingertip oximeter 6100 (a FingertipOximeter model). Its measurement channel is
 * polled: the app writes [length, cmd, data] to the command characteristic and reads the
 * person-sign frame [7, 0x01, counter, SpO2, pulse rate, PI x10, battery %, alarm] and the pleth
 * frame [n + 2, 0x02, counter, n wave samples] from their characteristics. Alarm 4 is the finger
 * out (SpO2 and pulse rate 0xFF, PI 0). A setting [6, 0x04, backlight, SpO2 min, PR min, PR max,
 * pulse sound 0x80] is kept when its limits are ones the device can hold (SpO2 min up to 100, PR
 * min below PR max) and answered, read back from the command characteristic, with [2, 0x04, 1],
 * else with [2, 0x04, 0]. Every frame is computed from the values given to the stand-in.
 */
public class Oximeter6100 extends FingertipOximeter {

    static final UUID READ_DATA = UUID.fromString("0000cdf1-0000-1000-8000-00805f9b34fb");
    static final UUID READ_PLETH = UUID.fromString("0000cdf2-0000-1000-8000-00805f9b34fb");

    private int counter;
    private byte[] setting;

    /** A 6100 with that name (one ending in "H" asks for authorization), address and serial. */
    public Oximeter6100(String name, String address, String serial) {
        super(name, address, 0x61, serial);
        characteristic(SERVICE, READ_DATA, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic(SERVICE, READ_PLETH, BluetoothGattCharacteristic.PROPERTY_READ);
    }

    /** The last setting the device kept ([backlight, SpO2 min, PR min, PR max, sound]), or null. */
    public synchronized byte[] setting() {
        return setting;
    }

    @Override
    protected void command(UUID uuid, int cmd, byte[] value) {
        super.command(uuid, cmd, value);
        if (cmd == 0x04 && value.length >= 7) {
            byte[] sent = Arrays.copyOfRange(value, 2, value.length);
            boolean kept = (sent[1] & 0xFF) <= 100 && (sent[2] & 0xFF) < (sent[3] & 0xFF);
            if (kept) {
                setting = sent;
            }
            reply = new byte[]{2, 0x04, (byte) (kept ? 1 : 0)};
        }
    }

    @Override
    protected synchronized byte[] onRead(UUID uuid) {
        if (READ_DATA.equals(uuid)) {
            counter = (counter + 1) & 0x7F;
            return fingerIn
                    ? new byte[]{7, 0x01, (byte) counter, (byte) spo2, (byte) pulseRate,
                            (byte) Math.round(pi * 10), (byte) battery, 0}
                    : new byte[]{7, 0x01, (byte) counter, (byte) 0xFF, (byte) 0xFF, 0, (byte) battery, 4};
        }
        if (READ_PLETH.equals(uuid)) {
            return plethFrame();
        }
        return WRITE.equals(uuid) ? reply : null;
    }
}
