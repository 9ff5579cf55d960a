package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the immunometer, the LH/HCG test reader (StandInDevice model), BLE name "KS-LF...",
 * on the UART service of the app's ft_immunometer utils/BleProtocol: the app writes KS frames to
 * RX and the reader notifies on TX. Frames are 'K' 'S', length (data + 3), 0, 0x04, 0x01, cmd,
 * data, checksum (low byte of 0x04 + 0x01 + cmd + data), 'b' 'm'. The reader answers:
 * - 0x01 (bind request): it shows a new four-digit code and asks for it (0x01, no data);
 * - 0x02 code: [0] when it is the shown code, else [1] (asked again);
 * - 0x04 time [year-2000, month, day, hour, minute, second]: sets its clock, answers [0];
 * - 0x05 version: [application x2, boot x2, algorithm x2, display x2, device type];
 * - 0x06 reset: clears its stored results, answers [0];
 * - 0x11 history request: the manifest [model, serial x16, sent count x4, total count x4, status
 *   x2], then the first result not yet sent as a 0x12 record [model, serial x16, record number
 *   x2, reagent (1 LH, 2 HCG), time x6 (year-2000 first), result, percent of the reagent's top
 *   reference, 4 references, 4 curve references (floats, big-endian)]; the app's 0x12 answer
 *   echoes the record's bytes 7 to 26, which marks that record sent and brings the next one;
 * - 0x13 battery: [percent];
 * - 0x15 period: [status 0, start year-2000, month, day, duration days, cycle days];
 * - 0x40 upgrade: answers [0, 0, 0, 0] and takes firmware; 0x41 size x4: answers the size, then
 *   takes packets of 9500 bytes and their checksum byte (the low byte of their sum, the last one
 *   padded with 0xFF) as plain writes, each answered 0x42 [packet number x2, 0, status 1 or 0, where
 *   0, a wrong checksum, ends the transfer]; the last one is answered 0x43 [packet number x2, 0, 1]
 *   and the new firmware is kept.
 * Every frame is computed from the values given to the stand-in.
 */
public class Immunometer extends StandInDevice {

    static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    public static final int LH = 1;
    public static final int HCG = 2;
    private static final int END = 0x626D;
    private static final int MODEL = 0x04;
    private static final int PACKET = 9500;
    private static final float[] LH_REFERENCES = {25, 35, 55, 65};
    private static final float[] HCG_REFERENCES = {200, 200, 200, 200};

    private final Random random = new Random();
    private final List<float[]> results = new ArrayList<>();
    private final List<Calendar> resultTimes = new ArrayList<>();
    private int sent;
    private int shownCode = -1;
    private volatile int battery = 80;
    private int[] versions = {3, 1, 1, 1};
    private int deviceType = 1;
    private Calendar periodStart;
    private int periodDays;
    private int cycleDays;
    private Calendar clock;
    private int resets;
    private int firmwareSize;
    private boolean receiving;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private byte[] firmware;

    /** A reader with that name ("KS-LF..."), address and serial (up to 13 characters advertised). */
    public Immunometer(String name, String address, String serial) {
        super(name, address, 0x07, MODEL, serial);
        characteristic(SERVICE, RX, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(SERVICE, TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** A test strip of the reagent (LH or HCG) read at that time gave this result. */
    public synchronized void storeResult(int reagent, Calendar time, float result) {
        results.add(new float[]{reagent, result});
        resultTimes.add((Calendar) time.clone());
    }

    public void battery(int percent) {
        battery = percent;
    }

    /** The versions the reader reports (application, boot, algorithm, display) and its type. */
    public synchronized void versions(int application, int boot, int algorithm, int display, int type) {
        versions = new int[]{application, boot, algorithm, display};
        deviceType = type;
    }

    /** The period the user keyed into the reader. */
    public synchronized void period(Calendar start, int duration, int cycle) {
        periodStart = (Calendar) start.clone();
        periodDays = duration;
        cycleDays = cycle;
    }

    /** The reader keeps this code from an earlier binding. */
    public synchronized void boundWith(int code) {
        shownCode = code;
    }

    /** The code on the reader's screen after the app asked to bind, or -1. */
    public synchronized int shownCode() {
        return shownCode;
    }

    /** The results the reader holds and how many of them the app took. */
    public synchronized int[] stored() {
        return new int[]{results.size(), sent};
    }

    /** The time the app set, or null. */
    public synchronized Calendar clock() {
        return clock;
    }

    public synchronized int resets() {
        return resets;
    }

    /** The firmware the app sent, once the reader reported success; else null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] value) {
        if (!RX.equals(uuid)) {
            return;
        }
        if (receiving) {
            takePacket(value);
            return;
        }
        byte[] data = ksData(value);
        if (data == null || value[4] != 0x04 || value[5] != 0x01) {
            return;
        }
        int cmd = value[6] & 0xFF;
        if (cmd == 0x01) {
            shownCode = random.nextInt(9000) + 1000;
            answer(0x01);
        } else if (cmd == 0x02 && data.length >= 2) {
            int code = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
            answer(0x02, (byte) (shownCode >= 0 && code == shownCode ? 0 : 1));
        } else if (cmd == 0x04 && data.length >= 6) {
            clock = Calendar.getInstance();
            clock.clear();
            clock.set(2000 + data[0], data[1] - 1, data[2], data[3], data[4], data[5]);
            answer(0x04, (byte) 0);
        } else if (cmd == 0x05) {
            byte[] reply = new byte[9];
            for (int i = 0; i < 4; i++) {
                reply[2 * i] = (byte) (versions[i] >> 8);
                reply[2 * i + 1] = (byte) versions[i];
            }
            reply[8] = (byte) deviceType;
            answer(0x05, reply);
        } else if (cmd == 0x06) {
            results.clear();
            resultTimes.clear();
            sent = 0;
            resets++;
            answer(0x06, (byte) 0);
        } else if (cmd == 0x11) {
            ByteBuffer manifest = ByteBuffer.allocate(27);
            manifest.put((byte) MODEL).put(serial16()).putInt(sent).putInt(results.size()).putShort((short) 0);
            answer(0x11, manifest.array());
            sendRecord();
        } else if (cmd == 0x12 && data.length >= 20) {
            int number = ((data[17] & 0xFF) << 8) | (data[18] & 0xFF);
            if (number == sent) {
                sent++;
                sendRecord();
            }
        } else if (cmd == 0x13) {
            answer(0x13, (byte) battery);
        } else if (cmd == 0x15 && periodStart != null) {
            answer(0x15, (byte) 0, (byte) (periodStart.get(Calendar.YEAR) - 2000),
                    (byte) (periodStart.get(Calendar.MONTH) + 1), (byte) periodStart.get(Calendar.DAY_OF_MONTH),
                    (byte) periodDays, (byte) cycleDays);
        } else if (cmd == 0x40) {
            answer(0x40, new byte[4]);
        } else if (cmd == 0x41 && data.length >= 4) {
            firmwareSize = ByteBuffer.wrap(data).getInt();
            receiving = true;
            packet.reset();
            image.reset();
            answer(0x41, Arrays.copyOf(data, 4));
        }
    }

    @Override
    protected byte[] onRead(UUID uuid) {
        return null;
    }

    private void sendRecord() {
        if (sent >= results.size()) {
            return;
        }
        float[] result = results.get(sent);
        Calendar t = resultTimes.get(sent);
        float[] references = result[0] == LH ? LH_REFERENCES : HCG_REFERENCES;
        ByteBuffer record = ByteBuffer.allocate(66);
        record.put((byte) MODEL).put(serial16()).putShort((short) sent).put((byte) result[0])
                .put((byte) (t.get(Calendar.YEAR) - 2000)).put((byte) (t.get(Calendar.MONTH) + 1))
                .put((byte) t.get(Calendar.DAY_OF_MONTH)).put((byte) t.get(Calendar.HOUR_OF_DAY))
                .put((byte) t.get(Calendar.MINUTE)).put((byte) t.get(Calendar.SECOND))
                .putFloat(result[1]).putFloat(result[1] * 100 / references[3]);
        for (float r : references) {
            record.putFloat(r);
        }
        for (float r : references) {
            record.putFloat(r);
        }
        answer(0x12, record.array());
    }

    private void takePacket(byte[] value) {
        packet.write(value, 0, value.length);
        if (packet.size() < PACKET + 1) {
            return;
        }
        byte[] whole = packet.toByteArray();
        packet.reset();
        int sum = 0;
        for (int i = 0; i < PACKET; i++) {
            sum += whole[i] & 0xFF;
        }
        int number = image.size() / PACKET;
        boolean right = (byte) sum == whole[PACKET];
        if (right) {
            image.write(whole, 0, PACKET);
        }
        receiving = right && image.size() < firmwareSize;
        if (right && !receiving) {
            firmware = Arrays.copyOf(image.toByteArray(), firmwareSize);
            answer(0x43, (byte) (number >> 8), (byte) number, (byte) 0, (byte) 1);
        } else {
            answer(0x42, (byte) (number >> 8), (byte) number, (byte) 0, (byte) (right ? 1 : 0));
        }
    }

    private byte[] serial16() {
        return Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 16);
    }

    private void answer(int cmd, byte... data) {
        notify(TX, ksFrame(0x04, 0x01, cmd, END, data));
    }
}
