package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the wrist oximeter 6200 (StandInDevice model, name "KS M6200P"). The app writes to
 * the configuration characteristic and the device answers on the data notification, in two frame
 * kinds:
 * - [length, key, data] frames: the device info request (key 4, answered [5, 4, hardware,
 *   firmware x2] as hex digits), the configuration (key 7, stored, acknowledged [3, 7, 1]), the
 *   clock (key 8, acknowledged [3, 8, 1], which ends the device's init), the current step count
 *   (key 3: [6, 3, steps u24, battery]), the step history (key 5: 6-byte day records, steps u24,
 *   yy, MM, dd) and the seven reminders (key 6: hour and minute each, 255:255 off, acknowledged
 *   with the common result [3, 7, 1], as the configuration). Once asked for its info it sends every second the measure frame [12, 1, SpO2,
 *   pulse rate, signal, PI x10, flags, motion, steps u24, battery] (flags 0xC0 when worn: both
 *   alarm bits are active low) and a pleth frame [n + 3, 2, counter, n samples].
 * - KS frames (type 1, model 2, end 0x626D) for the sleep store: shake hand (cmd 1: tag 1 the
 *   protocol version, tag 2 the firmware u16, tag 3 the serial), status (cmd 2: 1 monitoring, 0
 *   idle), switch (cmd 3: mode 1 with the start time yy MM dd HH mm ss and a sample count starts a
 *   record, mode 0 stops it; answered with the state after it, 0 stopped), record query (cmd 5:
 *   enable, start time, count u16 and length u16 in 4-byte units), sync (cmd 4: start and end unit
 *   u16; answered by groups of 8 units, the frame serial counting the groups of this request from
 *   0 modulo 256, then cmd 7) and clear (cmd 6).
 * A record is the night given to the stand-in (sleep, offWrist) from the start time the app sent:
 * a time marker [0xFA, yy, MM, dd, HH, mm, ss, 0] (two units), then 4-byte samples every 5 s
 * [SpO2, pulse rate, PI x10, flags: bit 7 finger out, bit 6 probe off, bits 4-5 motion], and a
 * new marker with the time the wrist is worn again after each pause. Every frame is computed from
 * the values given to the stand-in.
 */
public class Wrist6200 extends StandInDevice {

    static final UUID SERVICE = UUID.fromString("0000cff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000cff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000cff2-0000-1000-8000-00805f9b34fb");

    private static final int KS_TYPE = 1;
    private static final int KS_MODEL = 2;
    private static final int KS_END = 0x626D;
    private static final int GROUP_UNITS = 8;
    private static final int SAMPLE_SECONDS = 5;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable measuring = this::measureTick;

    private volatile int spo2 = 97;
    private volatile int pulseRate = 72;
    private volatile float pi = 3.2f;
    private volatile int motion = 0;
    private volatile boolean worn = true;
    private volatile int steps = 0;
    private volatile int battery = 90;
    private volatile String hardware = "1.2";
    private volatile String firmware = "1.0.1";
    private final Map<String, Integer> stepDays = new LinkedHashMap<>();

    /** The night to come: samples (4 bytes) and pauses (seconds, as an int[1]). */
    private final List<Object> night = new ArrayList<>();
    private final Set<Integer> lostOnce = new HashSet<>();
    private final List<String> commands = new ArrayList<>();
    private final List<int[]> syncs = new ArrayList<>();

    private boolean streaming;
    private int counter;
    private byte[] setting;
    private int[] clockSet;
    private String[] reminders;
    private boolean monitoring;
    private Calendar recordStart;
    private int requestedCount;
    private byte[] record;

    /** A 6200 with that name, address and serial. */
    public Wrist6200(String name, String address, String serial) {
        super(name, address, 0x01, 0x62, serial);
        characteristic(SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(SERVICE, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    /** The wrist is worn and the device measures these values. */
    public void measure(int spo2, int pulseRate, float pi) {
        this.spo2 = spo2;
        this.pulseRate = pulseRate;
        this.pi = pi;
        this.worn = true;
    }

    public void offWrist() {
        worn = false;
    }

    /** The steps counted today. */
    public void steps(int count) {
        steps = count;
    }

    /** The step total of an earlier day ("yyyy-MM-dd") in the device's history. */
    public synchronized void stepDay(String date, int count) {
        stepDays.put(date, count);
    }

    public void battery(int level) {
        battery = level;
    }

    /** Hardware "1.2" and firmware "1.0.1" (one hex digit each, as the device reports them). */
    public void versions(String hardware, String firmware) {
        this.hardware = hardware;
        this.firmware = firmware;
    }

    /** Adds count samples of the night to come (moving: restless, motion bits set). */
    public synchronized void sleep(int count, int spo2, int pulseRate, float pi, boolean moving) {
        for (int i = 0; i < count; i++) {
            night.add(new byte[]{(byte) spo2, (byte) pulseRate, (byte) Math.round(pi * 10),
                    (byte) (moving ? 0x30 : 0)});
        }
    }

    /** The wrist is off for that many seconds of the night to come (no samples, then a marker). */
    public synchronized void offWrist(int seconds) {
        night.add(new int[]{seconds});
    }

    /** The night given was recorded from that start and is stored, as after an earlier stop. */
    public synchronized void recorded(java.util.Date start) {
        recordStart = Calendar.getInstance();
        recordStart.setTime(start);
        recordStart.set(Calendar.MILLISECOND, 0);
        requestedCount = 0;
        record = recordOfTheNight();
    }

    /** The group of that index (8 units) is lost over the air the first time it is sent. */
    public synchronized void loseOnce(int group) {
        lostOnce.add(group);
    }

    /** The commands the app sent, by name, in order. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    /** The sync requests [start unit, end unit] the app sent, in order. */
    public synchronized List<int[]> syncs() {
        return new ArrayList<>(syncs);
    }

    /** The last configuration the app sent (backlight, SpO2 low, PR low, PR high, sound, language). */
    public synchronized byte[] setting() {
        return setting;
    }

    /** The clock the app set: year, month, day, weekday, hour, minute, second; or null. */
    public synchronized int[] clockSet() {
        return clockSet;
    }

    /** The seven reminders the app sent ("HH:mm", null when off), or null. */
    public synchronized String[] reminders() {
        return reminders == null ? null : reminders.clone();
    }

    public synchronized boolean monitoring() {
        return monitoring;
    }

    /** Whether a record is stored (stopped and not cleared). */
    public synchronized boolean hasRecord() {
        return record != null;
    }

    @Override
    protected void onConnected() {
        streaming = false;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] value) {
        if (!WRITE.equals(uuid) || value.length < 2) {
            return;
        }
        if (value[0] == 0x4B && value[1] == 0x53) {
            sleepStore(value);
        } else {
            configure(value);
        }
    }

    @Override
    protected byte[] onRead(UUID uuid) {
        return null;
    }

    private void configure(byte[] frame) {
        int key = frame[1] & 0xFF;
        switch (key) {
            case 0x04:
                commands.add("deviceInfo");
                notify(NOTIFY, new byte[]{5, 0x04, hex(hardware, 0), hex(firmware, 0), hex(firmware, 2)});
                if (!streaming) {
                    streaming = true;
                    clock.postDelayed(measuring, 1000);
                }
                break;
            case 0x07:
                commands.add("configure");
                setting = java.util.Arrays.copyOfRange(frame, 2, frame.length);
                notify(NOTIFY, new byte[]{3, 0x07, 1});
                break;
            case 0x08:
                commands.add("time");
                clockSet = new int[frame.length - 2];
                for (int i = 2; i < frame.length; i++) {
                    clockSet[i - 2] = frame[i] & 0xFF;
                }
                notify(NOTIFY, new byte[]{3, 0x08, 1});
                break;
            case 0x03:
                commands.add("step");
                notify(NOTIFY, new byte[]{6, 0x03, (byte) (steps >> 16), (byte) (steps >> 8), (byte) steps,
                        (byte) battery});
                break;
            case 0x05:
                commands.add("stepHistory");
                ByteArrayOutputStream days = new ByteArrayOutputStream();
                for (Map.Entry<String, Integer> day : stepDays.entrySet()) {
                    String[] ymd = day.getKey().split("-");
                    int count = day.getValue();
                    days.write(count >> 16);
                    days.write(count >> 8);
                    days.write(count);
                    days.write(Integer.parseInt(ymd[0]) - 2000);
                    days.write(Integer.parseInt(ymd[1]));
                    days.write(Integer.parseInt(ymd[2]));
                }
                byte[] body = days.toByteArray();
                byte[] reply = new byte[body.length + 2];
                reply[0] = (byte) reply.length;
                reply[1] = 0x05;
                System.arraycopy(body, 0, reply, 2, body.length);
                notify(NOTIFY, reply);
                break;
            case 0x06:
                commands.add("reminders");
                reminders = new String[(frame.length - 2) / 2];
                for (int i = 0; i < reminders.length; i++) {
                    int hour = frame[2 + 2 * i] & 0xFF;
                    int minute = frame[3 + 2 * i] & 0xFF;
                    reminders[i] = hour == 255 ? null : String.format("%02d:%02d", hour, minute);
                }
                notify(NOTIFY, new byte[]{3, 0x07, 1});
                break;
            default:
                break;
        }
    }

    private void measureTick() {
        if (!isConnected()) {
            streaming = false;
            return;
        }
        int flags = worn ? 0xC0 : 0x00;
        int step = steps;
        notify(NOTIFY, new byte[]{12, 0x01, (byte) (worn ? spo2 : 0xFF), (byte) (worn ? pulseRate : 0xFF),
                (byte) (worn ? 8 : 0), (byte) (worn ? Math.round(pi * 10) : 0), (byte) flags, (byte) motion,
                (byte) (step >> 16), (byte) (step >> 8), (byte) step, (byte) battery});
        counter = (counter + 1) & 0x7F;
        byte[] wave = new byte[3 + 8];
        wave[0] = (byte) wave.length;
        wave[1] = 0x02;
        wave[2] = (byte) counter;
        for (int i = 3; i < wave.length; i++) {
            wave[i] = (byte) (worn ? 60 + 40 * Math.sin((counter * 8 + i) / 4.0) : 0);
        }
        notify(NOTIFY, wave);
        clock.postDelayed(measuring, 1000);
    }

    private void sleepStore(byte[] frame) {
        byte[] data = ksData(frame);
        if (data == null) {
            return;
        }
        int cmd = frame[6] & 0xFF;
        switch (cmd) {
            case 0x01:
                commands.add("shakeHand");
                byte[] sn = serial.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                String[] v = firmware.split("\\.");
                int fw = Integer.parseInt(v[0]) * 100 + Integer.parseInt(v[1]) * 10 + Integer.parseInt(v[2]);
                byte[] info = new byte[2 + 3 + 2 + sn.length];
                info[0] = 0x01;
                info[1] = 1;
                info[2] = 0x02;
                info[3] = (byte) (fw >> 8);
                info[4] = (byte) fw;
                info[5] = 0x03;
                info[6] = (byte) sn.length;
                System.arraycopy(sn, 0, info, 7, sn.length);
                answer(0x01, 0, info);
                break;
            case 0x02:
                commands.add("sleepStatus");
                answer(0x02, 0, (byte) (monitoring ? 1 : 0));
                break;
            case 0x03:
                if (data.length >= 9 && data[0] == 1) {
                    commands.add("startSleep");
                    recordStart = Calendar.getInstance();
                    recordStart.clear();
                    recordStart.set(2000 + (data[1] & 0xFF), (data[2] & 0xFF) - 1, data[3] & 0xFF,
                            data[4] & 0xFF, data[5] & 0xFF, data[6] & 0xFF);
                    requestedCount = ((data[7] & 0xFF) << 8) | (data[8] & 0xFF);
                    monitoring = true;
                    answer(0x03, 0, (byte) 1);
                } else {
                    commands.add("stopSleep");
                    if (monitoring) {
                        monitoring = false;
                        record = recordOfTheNight();
                    }
                    answer(0x03, 0, (byte) 0);
                }
                break;
            case 0x05:
                commands.add("sleepRecord");
                if (record == null) {
                    answer(0x05, 0, (byte) 0);
                } else {
                    int units = record.length / 4;
                    answer(0x05, 0, (byte) 1, (byte) (recordStart.get(Calendar.YEAR) - 2000),
                            (byte) (recordStart.get(Calendar.MONTH) + 1), (byte) recordStart.get(Calendar.DAY_OF_MONTH),
                            (byte) recordStart.get(Calendar.HOUR_OF_DAY), (byte) recordStart.get(Calendar.MINUTE),
                            (byte) recordStart.get(Calendar.SECOND), (byte) (units >> 8), (byte) units,
                            (byte) (units >> 8), (byte) units);
                }
                break;
            case 0x04:
                commands.add("sync");
                if (data.length >= 4) {
                    int start = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                    int end = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
                    syncs.add(new int[]{start, end});
                    sendGroups(start, end);
                }
                answer(0x07, 0);
                break;
            case 0x06:
                commands.add("clear");
                record = null;
                answer(0x06, 0, (byte) 0);
                break;
            default:
                break;
        }
    }

    /** The groups of 8 units from start to end unit, numbered from 0 for this request. */
    private void sendGroups(int start, int end) {
        byte[] stored = record == null ? new byte[0] : record;
        int last = Math.min(end, stored.length / 4);
        int number = 0;
        for (int unit = start; unit < last; unit += GROUP_UNITS, number++) {
            int group = unit / GROUP_UNITS;
            byte[] chunk = java.util.Arrays.copyOfRange(stored, unit * 4, Math.min(last, unit + GROUP_UNITS) * 4);
            if (lostOnce.remove(group)) {
                continue;
            }
            answer(0x04, number & 0xFF, chunk);
        }
    }

    private void answer(int cmd, int serialNumber, byte... data) {
        byte[] frame = ksFrame(KS_TYPE, KS_MODEL, cmd, KS_END, data);
        frame[3] = (byte) serialNumber;
        notify(NOTIFY, frame);
    }

    /** The record of the night given, from the start time the app sent. */
    private byte[] recordOfTheNight() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Calendar time = (Calendar) recordStart.clone();
        marker(out, time);
        int samples = 0;
        for (Object entry : night) {
            if (entry instanceof byte[]) {
                if (requestedCount > 0 && samples >= requestedCount) {
                    break;
                }
                out.write((byte[]) entry, 0, 4);
                time.add(Calendar.SECOND, SAMPLE_SECONDS);
                samples++;
            } else {
                time.add(Calendar.SECOND, ((int[]) entry)[0]);
                marker(out, time);
            }
        }
        night.clear();
        return out.toByteArray();
    }

    private static void marker(ByteArrayOutputStream out, Calendar time) {
        out.write(0xFA);
        out.write(time.get(Calendar.YEAR) - 2000);
        out.write(time.get(Calendar.MONTH) + 1);
        out.write(time.get(Calendar.DAY_OF_MONTH));
        out.write(time.get(Calendar.HOUR_OF_DAY));
        out.write(time.get(Calendar.MINUTE));
        out.write(time.get(Calendar.SECOND));
        out.write(0);
    }

    /** "1.0.1": the byte at 0 is 0x10, the byte at 2 is 0x10 (hex digits, as the app reads them). */
    private static byte hex(String text, int part) {
        String[] digits = text.split("\\.");
        return part == 0
                ? (byte) (Integer.parseInt(digits[0], 16) << 4 | Integer.parseInt(digits[1], 16))
                : (byte) (Integer.parseInt(digits[2], 16) << 4);
    }
}
