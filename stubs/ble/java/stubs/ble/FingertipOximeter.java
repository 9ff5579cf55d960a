package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for what the fingertip oximeters 6100 and 6120 share (StandInDevice models): the values
 * the finger gives (SpO2, pulse rate, PI, the pleth samples; no finger until measure() puts one in,
 * fingerOut() takes it off) and the battery;
 * the command characteristic of [length, cmd, data] frames, which holds the reply to the last
 * command that has one (cmd 3 asks for the version: [5, 0x03, hardware x2, firmware x2]); cmd 5 [2, 0x05, 0x80] switches the device off); and the
 * authorization exchange in KS frames (cmd 3): a code request makes the device show a new
 * four-digit code and upload it (key 3); a sent code (key 2) is answered with the result (key 4:
 * 1 and the code, or 0 and a new code). Each model adds its measurement channel.
 */
public abstract class FingertipOximeter extends StandInDevice {

    static final UUID SERVICE = UUID.fromString("0000cdf0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000cdf3-0000-1000-8000-00805f9b34fb");
    static final UUID AUTHORIZE_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID AUTHORIZE_WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID AUTHORIZE_NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");

    private static final int AUTHORIZE_END = 0x626D;
    private final Random random = new Random();

    protected volatile int spo2 = 98;
    protected volatile int pulseRate = 75;
    protected volatile float pi = 2.5f;
    protected volatile int battery = 90;
    protected volatile boolean fingerIn;
    private volatile int[] wave = {40, 55, 70, 80, 72, 60, 50, 45};
    private volatile String hardware = "1.2.1";
    private volatile String firmware = "1.0.3";

    private int wavePosition;
    private int plethCounter;
    /** The reply of the last command that has one, which the command characteristic holds. */
    protected byte[] reply = new byte[0];
    protected boolean measuring;
    protected boolean switchedOff;
    private int shownCode = -1;

    protected FingertipOximeter(String name, String address, int model, String serial) {
        super(name, address, 0x01, model, serial);
        int rw = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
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

    /** The battery level in percent. */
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

    /** Whether the app switched the device off. */
    public synchronized boolean switchedOff() {
        return switchedOff;
    }

    /** The pleth frame [7, 0x02, counter, the next 5 samples (0 while the finger is out)]. */
    protected byte[] plethFrame() {
        int[] samples = wave;
        byte[] frame = new byte[8];
        frame[0] = (byte) (frame.length - 1);
        frame[1] = 0x02;
        plethCounter = (plethCounter + 1) & 0x7F;
        frame[2] = (byte) plethCounter;
        for (int i = 3; i < frame.length; i++) {
            frame[i] = (byte) (fingerIn ? samples[wavePosition++ % samples.length] : 0);
        }
        return frame;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] value) {
        if (AUTHORIZE_WRITE.equals(uuid)) {
            authorize(value);
        } else if (value.length >= 2) {
            command(uuid, value[1] & 0xFF, value);
        }
    }

    /** A [length, cmd, data] command written to one of the model's command characteristics. */
    protected void command(UUID uuid, int cmd, byte[] value) {
        if (cmd == 0x01) {
            measuring = true;
        } else if (cmd == 0x03) {
            reply = new byte[]{5, 0x03, version(hardware, 0), version(hardware, 2),
                    version(firmware, 0), version(firmware, 2)};
        } else if (cmd == 0x05) {
            measuring = false;
            switchedOff = true;
            dropLink();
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

    /** "1.2.3": the byte at 0 is 0x12, the byte at 2 is 0x30 (hex digits, as the app reads them). */
    private static byte version(String text, int part) {
        String[] digits = text.split("\\.");
        return part == 0
                ? (byte) (Integer.parseInt(digits[0], 16) << 4 | Integer.parseInt(digits[1], 16))
                : (byte) (Integer.parseInt(digits[2], 16) << 4);
    }
}
