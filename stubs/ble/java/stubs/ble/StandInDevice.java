package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Bluetooth LE device (the devices can't be had here), the base every device model
 * builds on. It advertises its name and a scan record: the flags, the complete local name and the
 * manufacturer entry [0x10, 0xFF, module, model, 13 serial bytes] that the app's ScanRecordParser
 * reads. It offers its GATT services through Robolectric's Bluetooth shadows (connectGatt reaches
 * it through the device's connection interceptor, StandInGatt carries writes and reads), and its
 * model answers writes with notifications and reads in the app's own protocol.
 *
 * The phone side (permissions, Bluetooth and location on) is set up by the caller, as a user
 * would; putInRange() then lets the app's scans find the device, which advertises every second
 * while it is not connected.
 */
public abstract class StandInDevice {

    /** The client characteristic configuration descriptor, which notifications are set up on. */
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final Map<String, StandInDevice> IN_RANGE = new ConcurrentHashMap<>();
    /** how often an unconnected device advertises */
    private static final long ADVERTISING_MS = 1000;

    public final String name;
    public final String address;
    public final String serial;
    private final int module;
    private final int model;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Handler radio = new Handler(Looper.getMainLooper());
    private volatile BluetoothGatt gatt;

    protected StandInDevice(String name, String address, int module, int model, String serial) {
        this.name = name;
        this.address = address;
        this.module = module;
        this.model = model;
        this.serial = serial;
    }

    static StandInDevice at(String address) {
        return IN_RANGE.get(address);
    }

    static void clear() {
        IN_RANGE.clear();
    }

    /** Adds a characteristic to the service of that UUID (made on first use). */
    protected final void characteristic(UUID service, UUID uuid, int properties) {
        BluetoothGattService owner = null;
        for (BluetoothGattService s : services) {
            if (s.getUuid().equals(service)) {
                owner = s;
            }
        }
        if (owner == null) {
            owner = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.add(owner);
        }
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        owner.addCharacteristic(c);
    }

    /** The advertisement: flags, complete local name, manufacturer entry with model and serial. */
    public byte[] scanRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        out.write(text.length + 1);
        out.write(0x09);
        out.write(text, 0, text.length);
        out.write(16);
        out.write(0xFF);
        out.write(module);
        out.write(model);
        out.write(Arrays.copyOf(serial.getBytes(StandardCharsets.UTF_8), 13), 0, 13);
        return out.toByteArray();
    }

    /** Lets the app's scans find this device; Bluetooth must be on. */
    public void putInRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connecting);
        IN_RANGE.put(address, this);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(scanRecord()), -60, SystemClock.elapsedRealtimeNanos()));
        radio.postDelayed(() -> advertise(device), ADVERTISING_MS);
    }

    /** While in range and not connected it keeps advertising: the scans running hear it again. */
    private void advertise(BluetoothDevice device) {
        if (IN_RANGE.get(address) != this) {
            return;
        }
        if (gatt == null) {
            ScanResult heard = new ScanResult(device, ScanRecord.parseFromBytes(scanRecord()), -60,
                    SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(BluetoothAdapter.getDefaultAdapter()
                    .getBluetoothLeScanner()).getActiveScans()) {
                boolean wanted = scan.scanFilters() == null || scan.scanFilters().isEmpty();
                for (ScanFilter filter : scan.scanFilters() == null ? List.<ScanFilter>of() : scan.scanFilters()) {
                    wanted |= filter.matches(heard);
                }
                if (wanted && scan.scanCallback() != null) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
                }
            }
        }
        radio.postDelayed(() -> advertise(device), ADVERTISING_MS);
    }

    private void connecting(BluetoothGatt link) {
        gatt = link;
        StandInGatt shadow = (StandInGatt) Shadow.extract(link);
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if (c.getDescriptor(CLIENT_CONFIG) != null) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        radio.post(() -> {
            shadow.notifyConnection(address);
            onConnected();
        });
    }

    /** The app opened a link to the device (a model that streams starts here). */
    protected void onConnected() {
    }

    public boolean isConnected() {
        return gatt != null;
    }

    void linkClosed() {
        gatt = null;
    }

    /** The device drops the link (switched off, out of range). */
    protected void dropLink() {
        BluetoothGatt link = gatt;
        if (link != null) {
            gatt = null;
            radio.post(() -> ((StandInGatt) Shadow.extract(link)).notifyDisconnection(address));
        }
    }

    void received(UUID uuid, byte[] value) {
        // the device handles the write after the write itself is confirmed, as over the air
        byte[] copy = value == null ? new byte[0] : value.clone();
        radio.post(() -> onWrite(uuid, copy));
    }

    byte[] read(UUID uuid) {
        byte[] value = onRead(uuid);
        return value == null ? new byte[0] : value;
    }

    /** Sends a notification of the characteristic to the connected app. */
    protected final void notify(UUID uuid, byte[] value) {
        BluetoothGatt link = gatt;
        if (link == null) {
            return;
        }
        radio.post(() -> {
            for (BluetoothGattService service : services) {
                BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
                if (c != null && gatt == link) {
                    c.setValue(value);
                    ((StandInGatt) Shadow.extract(link)).getGattCallback().onCharacteristicChanged(link, c);
                }
            }
        });
    }

    /** A write of the app reached the characteristic. */
    protected abstract void onWrite(UUID uuid, byte[] value);

    /** What the characteristic holds when the app reads it (null: nothing). */
    protected abstract byte[] onRead(UUID uuid);

    /**
     * A KS frame: head 0x4B53, length (data + 3), serial, type, model, cmd, data, checksum (low
     * byte of type + model + cmd + data), end.
     */
    protected static byte[] ksFrame(int type, int model, int cmd, int end, byte... data) {
        byte[] frame = new byte[10 + data.length];
        frame[0] = 0x4B;
        frame[1] = 0x53;
        frame[2] = (byte) (data.length + 3);
        frame[4] = (byte) type;
        frame[5] = (byte) model;
        frame[6] = (byte) cmd;
        int sum = type + model + cmd;
        for (int i = 0; i < data.length; i++) {
            frame[7 + i] = data[i];
            sum += data[i] & 0xFF;
        }
        frame[7 + data.length] = (byte) sum;
        frame[8 + data.length] = (byte) (end >> 8);
        frame[9 + data.length] = (byte) end;
        return frame;
    }

    /** The data of a KS frame, or null when its head, length or checksum is wrong. */
    protected static byte[] ksData(byte[] frame) {
        if (frame.length < 10 || frame[0] != 0x4B || frame[1] != 0x53
                || (frame[2] & 0xFF) - 3 != frame.length - 10) {
            return null;
        }
        byte[] data = Arrays.copyOfRange(frame, 7, frame.length - 3);
        int sum = (frame[4] & 0xFF) + (frame[5] & 0xFF) + (frame[6] & 0xFF);
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) sum == frame[frame.length - 3] ? data : null;
    }
}
