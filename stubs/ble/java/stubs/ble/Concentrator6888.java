package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the portable oxygen concentrator 6888 (StandInDevice model). Everything runs in KS
 * frames (type 2, model 0x10, end "bm"): the app writes to 0xFFF2, the device notifies on 0xFFF1.
 * <ul>
 * <li>Pairing: cmd 0x01 makes the device show a new four-digit code and answer 0x01; cmd 0x02
 * [code, 2 bytes] is answered 0x02 [0] when it is the shown code, else 0x02 [1]. Only a paired
 * link gets reports.</li>
 * <li>Reports, once a second: a parameter frame, flags each followed by its value (big-endian):
 * 0xA0 battery %, 0xA1 oxygen %, 0xA2 flow (tenths of L/min), 0xA4 breathing intensity (the next
 * of the samples given), 0xA5 timer seconds left (4), 0xA8 sleep mode, 0xAA charging bits
 * (bit 0 charging, bit 1 time known) and battery minutes (3), 0xB0 volume, 0xB1 gear, 0xB2 mode,
 * 0xB3 and 0xBA molecular sieve and filter seconds left (4), 0xB5 backlight; then, while an alarm
 * is on and once after the alarms change, the warning block: flag 0xFF and 16 bytes (byte 11 and
 * byte 15 carry the alarm bits of {@link Alarm}).</li>
 * <li>Settings: 0xA5 [4 bytes] timer seconds, 0xA8 sleep, 0xB0 volume, 0xB1 gear, 0xB5 backlight,
 * 0xA3 power off (the link drops). 0xA6 is answered with the total seconds of use (4), 0x05
 * with the versions: hardware major, minor, software major, minor, patch, build (4), and a
 * reserved byte.</li>
 * <li>Logs: 0x50 is answered 0x50 [newest number (4), its time in seconds (4), how many are held
 * (4)]; 0x51 [number (4)] with 0x51 [1, time in seconds (4, little-endian), number (4,
 * little-endian), level, the UTF-8 message, two NUL bytes], or [0] and zeros for a number not held.</li>
 * <li>Firmware: 0x40 is acknowledged 0x40 [1]; 0x41 [size (4)] 0x41 [1], after which the writes
 * are the image in packets: 2048 bytes (the first as long as the image if shorter, later ones
 * padded with 0xFF to 2048) and a checksum byte (low byte of their sum). A good packet is
 * acknowledged 0x42 [packet number (2), 1], a bad one 0x42 [packet number (2), 0]; after the last
 * one the device answers 0x43 [result (4)], 1 when every packet was good.</li>
 * </ul>
 * Every frame is computed from the values given to the stand-in.
 */
public class Concentrator6888 extends StandInDevice {

    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private static final int TYPE = 2;
    private static final int MODEL = 0x10;
    private static final int END = 0x626D;
    private static final int PACKET = 2048;

    /** The device's alarms: the byte of the warning block and the bit they set there. */
    public enum Alarm {
        LOW_OXYGEN_90(11, 0), LOW_OXYGEN_82(11, 1), HIGH_TEMPERATURE(11, 2), PRESSURE_FAILURE(11, 3),
        SYSTEM_ERROR(11, 4), LOW_BATTERY(11, 6), AIRWAY_BLOCKED(11, 7),
        BATTERY_LOW(15, 0), REPLACE_SIEVE_2920H(15, 1), BATTERY_OVERHEATING(15, 2), BATTERY_FAILURE(15, 3),
        LOW_TEMPERATURE(15, 4), REPLACE_SIEVE_500H(15, 5);

        final int index;
        final int bit;

        Alarm(int index, int bit) {
            this.index = index;
            this.bit = bit;
        }
    }

    /** A log record the device holds. */
    private static final class Record {
        final long seconds;
        final int level;
        final String message;

        Record(long seconds, int level, String message) {
            this.seconds = seconds;
            this.level = level;
            this.message = message;
        }
    }

    private final Random random = new Random();
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;

    private int battery = 80;
    private boolean charging;
    private int batteryMinutes = 150;
    private int oxygen = 93;
    private int flow = 20;
    private int mode = 1;
    private long timerSeconds;
    private long sieveSeconds = 2000L * 3600;
    private long filterSeconds = 400L * 3600;
    private int[] breathing = {6, 12, 9, 4};
    private int breathPosition;
    private int gear = 2;
    private int volume = 3;
    private int sleep;
    private int backlight = 3;
    private Alarm[] alarms = new Alarm[0];
    private boolean alarmsChanged;
    private long usedSeconds = 120L * 3600;
    private int[] versions = {1, 2, 2, 0, 1, 7};
    private final List<Record> logs = new ArrayList<>();

    private int shownCode = -1;
    private boolean paired;
    private boolean poweredOff;
    private long imageSize = -1;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private int packets;
    private boolean imageGood;
    private byte[] firmware;

    /** A 6888 with that name (one ending in "H" asks for its code), address, model byte and serial. */
    public Concentrator6888(String name, String address, int model, String serial) {
        super(name, address, TYPE, model, serial);
        characteristic(SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(SERVICE, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    public synchronized void battery(int percent, boolean charging, int minutes) {
        this.battery = percent;
        this.charging = charging;
        this.batteryMinutes = minutes;
    }

    /** Oxygen %, flow in tenths of L/min and mode (1 to 3). */
    public synchronized void oxygen(int percent, int flowTenths, int mode) {
        this.oxygen = percent;
        this.flow = flowTenths;
        this.mode = mode;
    }

    /** Hours of use left of the molecular sieve and of the filter. */
    public synchronized void consumables(double sieveHours, double filterHours) {
        this.sieveSeconds = Math.round(sieveHours * 3600);
        this.filterSeconds = Math.round(filterHours * 3600);
    }

    /** The breathing intensities the device measures, one a report, in a loop. */
    public synchronized void breathing(int... samples) {
        this.breathing = samples.clone();
    }

    public synchronized void alarms(Alarm... alarms) {
        this.alarms = alarms.clone();
        this.alarmsChanged = true;
    }

    /** Total seconds the device has run. */
    public synchronized void used(long seconds) {
        this.usedSeconds = seconds;
    }

    public synchronized void versions(int hardwareMajor, int hardwareMinor, int major, int minor, int patch, int build) {
        this.versions = new int[]{hardwareMajor, hardwareMinor, major, minor, patch, build};
    }

    /** Adds a log record (time in seconds); it gets the next number. */
    public synchronized void log(long seconds, int level, String message) {
        logs.add(new Record(seconds, level, message));
    }

    public synchronized int shownCode() {
        return shownCode;
    }

    public synchronized int gear() {
        return gear;
    }

    public synchronized int volume() {
        return volume;
    }

    public synchronized long timerSeconds() {
        return timerSeconds;
    }

    public synchronized int sleep() {
        return sleep;
    }

    public synchronized boolean poweredOff() {
        return poweredOff;
    }

    /** The firmware image the device took after a good transfer, or null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] value) {
        if (!WRITE.equals(uuid) || poweredOff) {
            return;
        }
        if (imageSize >= 0) {
            receiveImage(value);
            return;
        }
        byte[] data = ksData(value);
        if (data == null) {
            return;
        }
        int cmd = value[6] & 0xFF;
        if (cmd == 0x01) {
            shownCode = random.nextInt(10000);
            answer(0x01);
        } else if (cmd == 0x02 && data.length >= 2) {
            paired = shownCode >= 0 && (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) == shownCode;
            answer(0x02, (byte) (paired ? 0 : 1));
            if (paired) {
                clock.removeCallbacks(report);
                clock.post(report);
            }
        } else if (!paired) {
            return;
        } else if (cmd == 0xA5 && data.length == 4) {
            timerSeconds = readInt(data, 0);
        } else if (cmd == 0xA8 && data.length == 1) {
            sleep = data[0];
        } else if (cmd == 0xB0 && data.length == 1) {
            volume = data[0];
        } else if (cmd == 0xB1 && data.length == 1) {
            gear = data[0];
        } else if (cmd == 0xB5 && data.length == 1) {
            backlight = data[0];
        } else if (cmd == 0xA3) {
            poweredOff = true;
            paired = false;
            dropLink();
        } else if (cmd == 0xA6) {
            answer(0xA6, int4(usedSeconds));
        } else if (cmd == 0x05) {
            answer(0x05, (byte) versions[0], (byte) versions[1], (byte) versions[2], (byte) versions[3],
                    (byte) versions[4], (byte) (versions[5] >> 24), (byte) (versions[5] >> 16),
                    (byte) (versions[5] >> 8), (byte) versions[5], (byte) 0);
        } else if (cmd == 0x50) {
            int newest = logs.size() - 1;
            answer(0x50, concat(int4(newest), int4(newest < 0 ? 0 : logs.get(newest).seconds), int4(logs.size())));
        } else if (cmd == 0x51 && data.length == 4) {
            answer(0x51, logRecord((int) readInt(data, 0)));
        } else if (cmd == 0x40) {
            answer(0x40, (byte) 1);
        } else if (cmd == 0x41 && data.length == 4) {
            imageSize = readInt(data, 0);
            image.reset();
            packet.reset();
            packets = 0;
            imageGood = true;
            answer(0x41, (byte) 1);
        }
    }

    @Override
    protected byte[] onRead(UUID uuid) {
        return null;
    }

    /** Collects a packet of the image; checks it when it is whole. */
    private void receiveImage(byte[] chunk) {
        packet.write(chunk, 0, chunk.length);
        long left = imageSize - image.size();
        int length = (int) (packets == 0 ? Math.min(PACKET, left) : PACKET) + 1;
        if (packet.size() < length) {
            return;
        }
        byte[] whole = packet.toByteArray();
        packet.reset();
        int sum = 0;
        for (int i = 0; i < length - 1; i++) {
            sum += whole[i] & 0xFF;
        }
        boolean good = (byte) sum == whole[length - 1];
        imageGood &= good;
        image.write(whole, 0, (int) Math.min(left, length - 1));
        packets++;
        if (image.size() < imageSize) {
            answer(0x42, (byte) (packets >> 8), (byte) packets, (byte) (good ? 1 : 0));
            return;
        }
        imageSize = -1;
        if (imageGood) {
            firmware = image.toByteArray();
        }
        answer(0x43, int4(imageGood ? 1 : 0));
    }

    private void report() {
        synchronized (this) {
            if (!paired || !isConnected()) {
                paired = false;
                return;
            }
            int breath = breathing.length == 0 ? 0 : breathing[breathPosition++ % breathing.length];
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(battery);
            put(data, 0xA1, oxygen);
            put(data, 0xA2, flow);
            put(data, 0xA4, breath);
            put(data, 0xA5, int4(timerSeconds));
            put(data, 0xA8, sleep);
            put(data, 0xAA, (byte) ((charging ? 1 : 0) | 2), (byte) (batteryMinutes >> 16),
                    (byte) (batteryMinutes >> 8), (byte) batteryMinutes);
            put(data, 0xB0, volume);
            put(data, 0xB1, gear);
            put(data, 0xB2, mode);
            put(data, 0xB3, int4(sieveSeconds));
            put(data, 0xBA, int4(filterSeconds));
            put(data, 0xB5, backlight);
            if (alarms.length > 0 || alarmsChanged) {
                put(data, 0xFF, warningBlock());
                alarmsChanged = false;
            }
            notify(NOTIFY, ksFrame(TYPE, MODEL, 0xA0, END, data.toByteArray()));
            timerSeconds = Math.max(0, timerSeconds - 1);
        }
        clock.postDelayed(report, 1000);
    }

    private byte[] warningBlock() {
        byte[] block = new byte[16];
        for (Alarm alarm : alarms) {
            block[alarm.index] |= (byte) (1 << alarm.bit);
        }
        return block;
    }

    private byte[] logRecord(int number) {
        if (number < 0 || number >= logs.size()) {
            return new byte[12];
        }
        Record log = logs.get(number);
        byte[] text = log.message.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[10 + text.length + 2];
        record[0] = 1;
        for (int i = 0; i < 4; i++) {
            record[1 + i] = (byte) (log.seconds >> (8 * i));
            record[5 + i] = (byte) (number >> (8 * i));
        }
        record[9] = (byte) log.level;
        System.arraycopy(text, 0, record, 10, text.length);
        return record;
    }

    private void answer(int cmd, byte... data) {
        notify(NOTIFY, ksFrame(TYPE, MODEL, cmd, END, data));
    }

    private static void put(ByteArrayOutputStream out, int flag, int value) {
        out.write(flag);
        out.write(value);
    }

    private static void put(ByteArrayOutputStream out, int flag, byte... value) {
        out.write(flag);
        out.write(value, 0, value.length);
    }

    private static byte[] int4(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static long readInt(byte[] data, int at) {
        return ((data[at] & 0xFFL) << 24) | ((data[at + 1] & 0xFF) << 16) | ((data[at + 2] & 0xFF) << 8)
                | (data[at + 3] & 0xFF);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
