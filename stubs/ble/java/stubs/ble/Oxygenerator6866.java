package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the 6866 oxygen concentrator (StandInDevice model). It has three GATT services, so
 * every packet on the link is wrapped: [0xFF, packet length, service, characteristic, KS frame,
 * low byte of the sum of all earlier bytes]; the app writes to fff1 (service fff0), the device
 * notifies on ffe4 (service ffe0). Inside are KS frames:
 * - handshake (cmd 1, no data): answered with cmd 1 [firmware version as major*10000 +
 *   minor*100 + patch (2 bytes), serial, 0];
 * - cmd 3 [1]: the device shows a new four-digit code and sends it (cmd 2 [code, 2 bytes]);
 *   cmd 3 [2] (communication): the device starts reporting its status;
 * - cmd 0: items [item byte, value]: flow in tenths of a litre (0x04, 1 byte), timer minutes
 *   (0x08, 4 bytes), voice (0x07, 1 on), oxygen (0x05, 2 on / 1 off), sleep mode (0x06, 1 on),
 *   network setting (0x0E, taken and ignored), link reset (0x0F). The app sends them as commands; the device applies
 *   them and reports its status the same way with concentration (0x03), single-run and total
 *   minutes (0x09, 0x0A, 4 bytes), the SIM card's ICCID (0x0B, 20 bytes), network status (0x0C)
 *   and version (0x01) besides.
 * Frames end with 0x626D (handshake and cmd 3) or 0x7570 (cmd 0). Every frame is computed from the
 * values given to the stand-in.
 */
public class Oxygenerator6866 extends StandInDevice {

    static final UUID WRITE_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    static final UUID INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID INFO_MODEL = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");

    private static final int KS_END = 0x626D;
    private static final int ITEMS_END = 0x7570;
    private final Random random = new Random();

    private int flow = 20;
    private int concentration = 93;
    private int timer;
    private int runMinutes;
    private int totalMinutes;
    private boolean oxygen = true;
    private boolean sleep;
    private boolean voice = true;
    private boolean network;
    private String firmware = "1.2.3";
    private String iccid = "";
    private int shownCode = -1;
    private boolean reporting;

    /** A 6866 with that name (a nine-letter name asks for authorization), address and serial. */
    public Oxygenerator6866(String name, String address, String serial) {
        super(name, address, 0x03, 0x68, serial);
        characteristic(WRITE_SERVICE, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(NOTIFY_SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(INFO_SERVICE, INFO_MODEL, BluetoothGattCharacteristic.PROPERTY_READ);
    }

    /** The device runs at this flow (litres per minute) and concentration (%). */
    public synchronized void output(float litres, int percent) {
        flow = Math.round(litres * 10);
        concentration = percent;
        report();
    }

    /** Minutes of the current run and in all. */
    public synchronized void times(int run, int total) {
        runMinutes = run;
        totalMinutes = total;
        report();
    }

    public synchronized void firmware(String version) {
        firmware = version;
    }

    /** The SIM card in the device's network module (20 digits), and whether it is online. */
    public synchronized void sim(String iccid, boolean online) {
        this.iccid = iccid;
        network = online;
        report();
    }

    public synchronized float flow() {
        return flow / 10f;
    }

    public synchronized int timer() {
        return timer;
    }

    public synchronized boolean oxygen() {
        return oxygen;
    }

    public synchronized boolean sleepMode() {
        return sleep;
    }

    public synchronized boolean voice() {
        return voice;
    }

    /** The code on the device's screen after the app asked for one, or -1. */
    public synchronized int shownCode() {
        return shownCode;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] packet) {
        if (!WRITE.equals(uuid)) {
            return;
        }
        byte[] frame = unwrap(packet);
        byte[] data = frame == null ? null : ksData(frame);
        if (data == null) {
            return;
        }
        int cmd = frame[6] & 0xFF;
        if (cmd == 0x01) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String[] v = firmware.split("\\.");
            short packed = (short) (Integer.parseInt(v[0]) * 10000 + Integer.parseInt(v[1]) * 100 + Integer.parseInt(v[2]));
            out.write(packed >> 8);
            out.write(packed);
            byte[] sn = serial.getBytes(StandardCharsets.UTF_8);
            out.write(sn, 0, sn.length);
            out.write(0);
            send(ksFrame(frame[4], frame[5], 0x01, KS_END, out.toByteArray()));
        } else if (cmd == 0x03 && data.length == 1 && data[0] == 1) {
            shownCode = random.nextInt(10000);
            send(ksFrame(frame[4], frame[5], 0x02, KS_END, (byte) (shownCode >> 8), (byte) shownCode));
        } else if (cmd == 0x03 && data.length == 1 && data[0] == 2) {
            reporting = true;
            report();
        } else if (cmd == 0x00) {
            apply(data);
            report();
        }
    }

    private void apply(byte[] items) {
        int i = 0;
        while (i + 1 < items.length) {
            int item = items[i++];
            if (item == 0x08 && i + 4 <= items.length) {
                timer = ((items[i] & 0xFF) << 24) | ((items[i + 1] & 0xFF) << 16) | ((items[i + 2] & 0xFF) << 8) | (items[i + 3] & 0xFF);
                i += 4;
                continue;
            }
            int value = items[i++] & 0xFF;
            if (item == 0x04) {
                flow = value;
            } else if (item == 0x05) {
                oxygen = value == 2;
            } else if (item == 0x06) {
                sleep = value == 1;
            } else if (item == 0x07) {
                voice = value == 1;
            } else if (item == 0x0F) {
                reporting = false;
                dropLink();
            }
        }
    }

    /** Sends the status once the app started communication (values changed or a command came). */
    private void report() {
        if (!reporting || !isConnected()) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x03);
        out.write(concentration);
        out.write(0x04);
        out.write(flow);
        out.write(0x05);
        out.write(oxygen ? 2 : 1);
        out.write(0x06);
        out.write(sleep ? 1 : 0);
        out.write(0x07);
        out.write(voice ? 1 : 0);
        writeInt(out, 0x08, timer);
        writeInt(out, 0x09, runMinutes);
        writeInt(out, 0x0A, totalMinutes);
        out.write(0x0B);
        out.write(Arrays.copyOf(iccid.getBytes(StandardCharsets.UTF_8), 20), 0, 20);
        out.write(0x0C);
        out.write(network ? 1 : 0);
        send(ksFrame(0, 0, 0x00, ITEMS_END, out.toByteArray()));
    }

    private static void writeInt(ByteArrayOutputStream out, int item, int value) {
        out.write(item);
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private void send(byte[] frame) {
        notify(NOTIFY, wrap(NOTIFY_SERVICE, NOTIFY, frame));
    }

    /** [0xFF, length, service (2), characteristic (2), frame, sum of the earlier bytes]. */
    static byte[] wrap(UUID service, UUID characteristic, byte[] frame) {
        byte[] packet = new byte[frame.length + 7];
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) packet.length;
        int s = (int) (service.getMostSignificantBits() >>> 32) & 0xFFFF;
        int c = (int) (characteristic.getMostSignificantBits() >>> 32) & 0xFFFF;
        packet[2] = (byte) (s >> 8);
        packet[3] = (byte) s;
        packet[4] = (byte) (c >> 8);
        packet[5] = (byte) c;
        System.arraycopy(frame, 0, packet, 6, frame.length);
        int sum = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[packet.length - 1] = (byte) sum;
        return packet;
    }

    /** The frame inside a wrapped packet, or null when its head, length or sum is wrong. */
    static byte[] unwrap(byte[] packet) {
        if (packet.length < 8 || (packet[0] & 0xFF) != 0xFF || (packet[1] & 0xFF) != packet.length) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            sum += packet[i] & 0xFF;
        }
        return (byte) sum == packet[packet.length - 1] ? Arrays.copyOfRange(packet, 6, packet.length - 1) : null;
    }

    @Override
    protected synchronized byte[] onRead(UUID uuid) {
        return INFO_MODEL.equals(uuid) ? name.getBytes(StandardCharsets.UTF_8) : null;
    }
}
