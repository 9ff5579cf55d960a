package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.net.MacAddress;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.server.SmartConfigDevice;
import stubs.server.VentilatorWebSetup;

/**
 * Stand-in for the ventilator (StandInDevice model): its Bluetooth module for the Wi-Fi setup and
 * its link to the server. It advertises as YM_ and the last six characters of its serial. The app
 * asks its state with the KS frame cmd 0x04 on the write characteristic fff1 and sends the home
 * network as KS cmd 0x05 [ssid, FF FF, password] on the serial-port characteristic; the device
 * answers on fff2 with KS cmd 0xAD [state]: 0x11 no network set, 0x12 the network set isn't in
 * range, 0x13 connecting, 0x14 wrong password, 0x17 connected. Its other two ways in are its
 * hotspot ALK_ and the same six characters, with its setup page (VentilatorWebSetup), and
 * SmartConfig (SmartConfigDevice). Whichever way it joins a network, it tells the server
 * (kshealth.baseUrl) that it is online and sends the nights of use given to it there; a night
 * given while it is on no network waits until it joins one.
 */
public class Ventilator extends StandInDevice {

    static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID SERIAL_WRITE = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    static final UUID STATUS_NOTIFY = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    static final UUID QUERY_WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID DATA_NOTIFY = UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb");
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final int END = 0x626D;

    private final String modelNo;
    private final String mode;
    private final String version;
    private final Map<String, String> networks = new HashMap<>();
    private final List<String> nights = new ArrayList<>();
    private int state = 0x11;
    private String joined;

    /**
     * A ventilator with that serial, model, working mode and firmware version, which sees the
     * given networks (name to password).
     */
    public Ventilator(String address, String serial, String modelNo, String mode, String version,
                      Map<String, String> networks) {
        super("YM_" + serial.substring(Math.max(0, serial.length() - 6)), address, 0x01, 0x06, serial);
        this.modelNo = modelNo;
        this.mode = mode;
        this.version = version;
        this.networks.putAll(networks);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        characteristic(SERVICE, NOTIFY, notify);
        characteristic(SERVICE, SERIAL_WRITE, write);
        characteristic(SERVICE, STATUS_NOTIFY, notify);
        characteristic(SERVICE, QUERY_WRITE, write);
        characteristic(SERVICE, DATA_NOTIFY, notify);
    }

    /** The network the device joined, or null. */
    public synchronized String joined() {
        return joined;
    }

    /**
     * The device is on that network (set up earlier, or just now by one of its ways in): it tells
     * the server it is online and sends the nights given to it that it hasn't sent yet.
     */
    public synchronized void join(String ssid) throws IOException {
        joined = ssid;
        post("/device/breathing/online", String.format(Locale.ROOT,
                "{\"deviceCode\":\"%s\",\"modelNo\":\"%s\",\"mode\":\"%s\",\"version\":\"%s\"}",
                serial, modelNo, mode, version));
        sendNights();
    }

    /** A night of use (date yyyy-MM-dd), which the device sends to the server once on a network. */
    public synchronized void night(String date, double pressure, double ahi, double hi, double ai, double leak,
                                   double hours) throws IOException {
        nights.add(String.format(Locale.ROOT,
                "{\"deviceCode\":\"%s\",\"checkDate\":\"%s 06:00:00\",\"pressure\":\"%.1f\",\"ahi\":\"%.1f\","
                        + "\"hi\":\"%.1f\",\"ai\":\"%.1f\",\"leak\":\"%.1f\",\"cureTime\":\"%.1f\"}",
                serial, date, pressure, ahi, hi, ai, leak, hours));
        if (joined != null) {
            sendNights();
        }
    }

    private void sendNights() throws IOException {
        while (!nights.isEmpty()) {
            post("/device/breathing/usage", nights.get(0));
            nights.remove(0);
        }
    }

    /**
     * Its hotspot comes up for the setup, off its network: the phone's Wi-Fi scan lists it (BSSID
     * the device's address), and its setup page answers behind ventilator.webHost.
     */
    public synchronized VentilatorWebSetup hotspotInRange() throws IOException {
        joined = null;
        VentilatorWebSetup page = new VentilatorWebSetup(0, networks, this::joinBySetup);
        System.setProperty("ventilator.webHost", page.host());
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        List<ScanResult> scan = new ArrayList<>(wifi.getScanResults() == null ? List.of() : wifi.getScanResults());
        scan.add(ShadowScanResult.newInstance(name.replace("YM_", "ALK_"), address.toLowerCase(Locale.ROOT),
                "[WPA2-PSK-CCMP][ESS]", -45, 2437));
        shadowOf(wifi).setScanResults(scan);
        return page;
    }

    /** It listens for SmartConfig, off its network; its answer gives its address as 192.168.4.x. */
    public synchronized SmartConfigDevice smartConfig() throws IOException {
        joined = null;
        byte[] mac = MacAddress.fromString(address).toByteArray();
        return new SmartConfigDevice(networks, mac, new byte[]{(byte) 192, (byte) 168, 4, mac[5]}, this::joinBySetup);
    }

    /** join, from a way in that the server's answer doesn't reach. */
    private void joinBySetup(String ssid) {
        try {
            join(ssid);
        } catch (IOException e) {
            System.out.println("[ventilator] " + serial + " joined " + ssid + " but not the server: " + e.getMessage());
        }
    }

    private static void post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("kshealth.baseUrl") + path)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new IOException(path + ": " + c.getResponseCode());
        }
        c.disconnect();
    }

    /** A new link puts the module back in setup mode, off its network, waiting for one. */
    @Override
    protected synchronized void onConnected() {
        state = 0x11;
        joined = null;
    }

    @Override
    protected synchronized void onWrite(UUID uuid, byte[] value) {
        byte[] data = ksData(value);
        if (data == null) {
            return;
        }
        int cmd = value[6] & 0xFF;
        if (QUERY_WRITE.equals(uuid) && cmd == 0x04) {
            answer();
        } else if (SERIAL_WRITE.equals(uuid) && cmd == 0x05) {
            int split = -1;
            for (int i = 0; i + 1 < data.length; i++) {
                if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xFF) {
                    split = i;
                    break;
                }
            }
            if (split < 0) {
                return;
            }
            String ssid = new String(Arrays.copyOfRange(data, 0, split), StandardCharsets.UTF_8);
            String password = new String(Arrays.copyOfRange(data, split + 2, data.length), StandardCharsets.UTF_8);
            String expected = networks.get(ssid);
            if (expected == null) {
                state = 0x12;
            } else if (!expected.equals(password)) {
                state = 0x14;
            } else {
                state = 0x13;
                answer();
                state = 0x17;
                try {
                    join(ssid);
                } catch (IOException e) {
                    state = 0x12;
                }
            }
            answer();
        }
    }

    private void answer() {
        notify(NOTIFY, ksFrame(0x03, 0x01, 0xAD, END, (byte) state));
    }

    @Override
    protected byte[] onRead(UUID uuid) {
        return null;
    }
}
