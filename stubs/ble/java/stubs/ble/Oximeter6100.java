package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the fingertip oximeter 6100 (StandInDevice model). Its measurement channel is
 * polled: the app writes [length, cmd, data] to the command characteristic and reads the
 * person-sign frame [7, 0x01, counter, SpO2, pulse rate, PI x10, battery, alarm] and the pleth
 * frame [n + 2, 0x02, counter, n wave samples] from their characteristics; the reply to the last
 * command (version [5, 0x03, hardware x2, firmware x2], setting [2, 0x04, 1]) is read back from the
 * command characteristic. Alarm 4 is the finger out. The authorization exchange runs in KS frames
 * (cmd 3): a code request makes the device show a new four-digit code and upload it (key 3);
 * a sent code (key 2) is answered with the result (key 4: 1 and the code, or 0 and a new code).
 * Every frame is computed from the values given to the stand-in.
 */
public class Oximeter6100 extends StandInDevice {

    static final UUID SERVICE = UUID.fromString("0000cdf0-0000-1000-8000-00805f9b34fb");
    static final UUID READ_DATA = UUID.fromString("0000cdf1-0000-1000-8000-00805f9b34fb");
    static final UUID READ_PLETH = UUID.fromString("0000cdf2-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000cdf3-0000-1000-8000-00805f9b34fb");
    static final UUID AUTHORIZE_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID AUTHORIZE_WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID AUTHORIZE_NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    private static final int AUTHORIZE_END = 0x626D;
    private final Random random = new Random();

    private volatile int spo2 = 98;
    private volatile int pulseRate = 75;
    private volatile float pi = 2.5f;
    private volatile int battery = 3;
    private volatile boolean fingerIn = true;
    private volatile int[] wave = {40, 55, 70, 80, 72, 60, 50, 45};
    private volatile String hardware = "1.2.1";
    private volatile String firmware = "1.0.3";

    private int counter;
    private int wavePosition;
    private byte[] lastCommand = new byte[0];
    private byte[] setting;
    private boolean measuring;
    private int shownCode = -1;

    /** A 6100 with that name (one ending in "H" asks for authorization), address and serial. */
    public Oximeter6100(String name, String address, String serial) {
        super(name, address, 0x01, 0x61, serial);
        int rw = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
        characteristic(SERVICE, READ_DATA, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic(SERVICE, READ_PLETH, BluetoothGattCharacteristic.PROPERTY_READ);
        characteristic(SERVICE, WRITE, rw);
        characteristic(AUTHORIZE_SERVICE, AUTHORIZE_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(AUTHORIZE_SERVICE, AUTHORIZE_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** The finger is in and the device measures these values. */
    public void measure(int spo2, int pulseRate, float pi) {
        this.spo2 = spo2;
        this.pulseRate = pulseRate;
        this.pi = pi;
        this.fingerIn = true;
    }

    public void fingerOut() {
        fingerIn = false;
    }

    /** The pleth samples the device sends, in a loop. */
    public void wave(int... samples) {
        wave = samples.clone();
    }

    public void battery(int level) {
        battery = level;
    }

    public void versions(String hardware, String firmware) {
        this.hardware = hardware;
        this.firmware = firmware;
    }

    /** The code on the device's screen after the app asked for authorization, or -1. */
    public synchronized int shownCode() {
        return shownCode;
    }

    /** Whether the app started the measurement. */
    public synchronized boolean measuring() {
        return measuring;
    }

    /** The last setting the app sent ([backlight, ...] as the app builds it), or null. */
    public synchronized byte[] setting() {
        return setting;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] value) {
        if (AUTHORIZE_WRITE.equals(uuid)) {
            authorize(value);
        } else if (WRITE.equals(uuid) && value.length >= 2) {
            lastCommand = value;
            int cmd = value[1] & 0xFF;
            if (cmd == 0x01) {
                measuring = true;
            } else if (cmd == 0x04) {
                setting = Arrays.copyOfRange(value, 2, value.length);
            } else if (cmd == 0x05) {
                measuring = false;
                dropLink();
            }
        }
    }

    private void authorize(byte[] frame) {
        byte[] data = ksData(frame);
        if (data == null || data.length == 0 || (frame[6] & 0xFF) != 3) {
            return;
        }
        if (data[0] == 1) {
            shownCode = random.nextInt(10000);
            notify(AUTHORIZE_NOTIFY, ksFrame(frame[4], frame[5], 3, AUTHORIZE_END,
                    (byte) 3, (byte) (shownCode >> 8), (byte) shownCode));
        } else if (data[0] == 2 && data.length >= 3) {
            int sent = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
            boolean right = shownCode >= 0 && sent == shownCode;
            if (!right) {
                shownCode = random.nextInt(10000);
            }
            notify(AUTHORIZE_NOTIFY, ksFrame(frame[4], frame[5], 3, AUTHORIZE_END,
                    (byte) 4, (byte) (right ? 1 : 0), (byte) (shownCode >> 8), (byte) shownCode));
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
            int[] samples = wave;
            byte[] frame = new byte[3 + 5];
            frame[0] = (byte) (frame.length - 1);
            frame[1] = 0x02;
            frame[2] = (byte) (counter & 0x7F);
            for (int i = 3; i < frame.length; i++) {
                frame[i] = (byte) (fingerIn ? samples[wavePosition++ % samples.length] : 0);
            }
            return frame;
        }
        if (WRITE.equals(uuid) && lastCommand.length >= 2) {
            int cmd = lastCommand[1] & 0xFF;
            if (cmd == 0x03) {
                return new byte[]{5, 0x03, version(hardware, 0), version(hardware, 2),
                        version(firmware, 0), version(firmware, 2)};
            }
            if (cmd == 0x04) {
                return new byte[]{2, 0x04, 1};
            }
            return lastCommand;
        }
        return null;
    }

    /** "1.2.3": the byte at 0 is 0x12, the byte at 2 is 0x30 (hex digits, as the app reads them). */
    private static byte version(String text, int part) {
        String[] digits = text.split("\\.");
        return part == 0
                ? (byte) (Integer.parseInt(digits[0], 16) << 4 | Integer.parseInt(digits[1], 16))
                : (byte) (Integer.parseInt(digits[2], 16) << 4);
    }
}
