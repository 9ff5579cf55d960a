package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the fingertip oximeter 6120 (a FingertipOximeter model). While connected it notifies
 * the measure frame every second:
 * [0x18, SpO2 (2 bytes, low first), pulse rate (2), 0, flags, 0, PI in hundredths (2)]; with the
 * finger out SpO2 and pulse rate are 0xFFFF and the flags 0x08. Reads: the battery [percent], the
 * pleth [n + 2, 0x02, counter, n wave samples] and the device's setting [0xA1, PR max, PR min,
 * SpO2 max, SpO2 min, luminance, sound, gravity, voice, auto-on] (switches 0x80 or 0). A setting
 * [0x0A, 0x04, luminance, SpO2 min, PR min, PR max, sound, SpO2 max, gravity, voice, auto-on]
 * written to its command characteristic is kept when the device can hold it (luminance 1-10,
 * SpO2 min below SpO2 max up to 100, PR min below PR max) and answered [2, 0x04, 1], else
 * [2, 0x04, 0]. Every frame is computed from the values given to the stand-in.
 */
public class Oximeter6120 extends FingertipOximeter {

    static final UUID SERVICE_6120 = UUID.fromString("0000cef0-0000-1000-8000-00805f9b34fb");
    static final UUID MEASURE = UUID.fromString("0000cef1-0000-1000-8000-00805f9b34fb");
    static final UUID POWER = UUID.fromString("0000cef2-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("0000cef3-0000-1000-8000-00805f9b34fb");
    static final UUID PLETH = UUID.fromString("0000cef4-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_6120 = UUID.fromString("0000cef5-0000-1000-8000-00805f9b34fb");

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable second = this::everySecond;
    /** PR max, PR min, SpO2 max, SpO2 min, luminance, sound, gravity, voice, auto-on. */
    private final int[] setting = {140, 50, 100, 90, 4, 0x80, 0x80, 0x80, 0};

    /** A 6120 with that name (one ending in "H" asks for authorization), address and serial. */
    public Oximeter6120(String name, String address, String serial) {
        super(name, address, 0x62, serial);
        characteristic(SERVICE_6120, MEASURE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(SERVICE_6120, POWER, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic(SERVICE_6120, CONFIG, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic(SERVICE_6120, PLETH, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic(SERVICE_6120, WRITE_6120,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    /** The device's setting: PR max, PR min, SpO2 max, SpO2 min, luminance, sound, gravity, voice, auto-on. */
    public synchronized int[] setting() {
        return setting.clone();
    }

    @Override
    protected void onConnected() {
        clock.removeCallbacks(second);
        clock.postDelayed(second, 1000);
    }

    @Override
    protected void command(UUID uuid, int cmd, byte[] value) {
        super.command(uuid, cmd, value);
        if (cmd == 0x04 && value.length >= 11) {
            int luminance = value[2] & 0xFF;
            int spo2Min = value[3] & 0xFF;
            int prMin = value[4] & 0xFF;
            int prMax = value[5] & 0xFF;
            int spo2Max = value[7] & 0xFF;
            boolean kept = luminance >= 1 && luminance <= 10 && spo2Min < spo2Max && spo2Max <= 100
                    && prMin < prMax;
            reply = new byte[]{2, 0x04, (byte) (kept ? 1 : 0)};
            if (kept) {
                int[] sent = {prMax, prMin, spo2Max, spo2Min, luminance, value[6] & 0xFF,
                        value[8] & 0xFF, value[9] & 0xFF, value[10] & 0xFF};
                System.arraycopy(sent, 0, setting, 0, sent.length);
            }
        }
    }

    private synchronized void everySecond() {
        if (!isConnected()) {
            return;
        }
        int p = Math.round(pi * 100);
        notify(MEASURE, fingerIn
                ? new byte[]{0x18, (byte) spo2, (byte) (spo2 >> 8), (byte) pulseRate,
                        (byte) (pulseRate >> 8), 0, 0, 0, (byte) p, (byte) (p >> 8)}
                : new byte[]{0x18, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0x08, 0, 0, 0});
        clock.postDelayed(second, 1000);
    }

    @Override
    protected synchronized byte[] onRead(UUID uuid) {
        if (POWER.equals(uuid)) {
            return new byte[]{(byte) battery};
        }
        if (CONFIG.equals(uuid)) {
            byte[] frame = new byte[1 + setting.length];
            frame[0] = (byte) 0xA1;
            for (int i = 0; i < setting.length; i++) {
                frame[1 + i] = (byte) setting[i];
            }
            return frame;
        }
        if (PLETH.equals(uuid)) {
            return plethFrame();
        }
        return WRITE.equals(uuid) || WRITE_6120.equals(uuid) ? reply : null;
    }
}
