/*
 * Stand-in for the ESP-TOUCH SmartConfig library (com.espressif.iot.esptouch), which no Maven
 * registry serves. It provisions a device that is on no network yet: the phone, joined to the
 * access point, sends UDP packets whose lengths carry the credentials (a device that has not
 * joined can still see the lengths of the encrypted frames), and a device that joined answers on
 * UDP port 18266. The encoding is this stand-in's own, written from the callers:
 *
 * - lengths, each plus 40: a guide of 515, 514, 513, 512 repeated for 2 s, then the data for 4 s,
 *   alternating until the run ends; one packet every 8 ms to port 7001 of the broadcast address
 *   (or of the multicast group 234.100.100.100);
 * - the data: total length, password length, CRC-8 of the SSID, CRC-8 of the BSSID, XOR of all
 *   the other bytes, the phone's IPv4 address (4 bytes), the password, the SSID. Each byte b at
 *   index i goes out as three lengths: (crc high nibble, b high nibble), 0x100 | i,
 *   (crc low nibble, b low nibble), where crc is the CRC-8 (Dallas/Maxim) of b and i;
 * - a device answers with at least 11 bytes: the total length, its BSSID (6) and IPv4 address (4).
 *
 * A run ends after 58 s (just before the app's 60 s countdown), when enough devices answered, or
 * on interrupt().
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EsptouchTask implements IEsptouchTask {

    private static final String TAG = "EsptouchTask";
    private static final int TARGET_PORT = 7001;
    private static final int LISTEN_PORT = 18266;
    private static final long TIMEOUT_MS = 58_000L;
    private static final long GUIDE_MS = 2_000L;
    private static final long DATA_MS = 4_000L;
    private static final long INTERVAL_MS = 8L;
    private static final int LENGTH_OFFSET = 40;
    private static final int[] GUIDE = {515, 514, 513, 512};
    private static final String MULTICAST_GROUP = "234.100.100.100";
    private static final String BROADCAST_ADDRESS = "255.255.255.255";

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private final Context context;
    private volatile boolean broadcast = true;
    private volatile IEsptouchListener listener;
    private volatile boolean interrupted;
    private volatile DatagramSocket sendSocket;
    private volatile DatagramSocket listenSocket;
    private final List<IEsptouchResult> results = new ArrayList<>();
    private final Set<String> answered = new HashSet<>();

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid == null ? new byte[0] : apSsid;
        this.apBssid = apBssid == null ? new byte[6] : apBssid;
        this.apPassword = apPassword == null ? new byte[0] : apPassword;
        this.context = context;
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        byte[] payload = payload();
        int[] data = encode(payload);
        int total = payload[0] & 0xFF;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        Thread receiver = new Thread(() -> receive(total, expectTaskResultCount, end), "esptouch-answers");
        receiver.start();
        try {
            sendSocket = new DatagramSocket();
            sendSocket.setBroadcast(true);
        } catch (IOException e) {
            Log.w(TAG, "cannot open the sending socket", e);
        }
        try {
            InetAddress target = InetAddress.getByName(broadcast ? BROADCAST_ADDRESS : MULTICAST_GROUP);
            while (running(expectTaskResultCount, end)) {
                send(GUIDE, target, GUIDE_MS, expectTaskResultCount, end);
                send(data, target, DATA_MS, expectTaskResultCount, end);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot resolve the target address", e);
        } finally {
            close();
        }
        try {
            receiver.join();
        } catch (InterruptedException e) {
            interrupted = true;
        }
        if (interrupted) {
            return Collections.singletonList(new EsptouchResult(false, null, null, true));
        }
        synchronized (results) {
            if (results.isEmpty()) {
                return Collections.singletonList(new EsptouchResult(false, null, null, false));
            }
            return new ArrayList<>(results);
        }
    }

    @Override
    public void interrupt() {
        interrupted = true;
        close();
    }

    private boolean running(int expect, long end) {
        if (interrupted || System.currentTimeMillis() >= end) {
            return false;
        }
        synchronized (results) {
            return expect <= 0 || results.size() < expect;
        }
    }

    /** Sends the lengths in turn, from the start again, for phaseMs or until the run ends. */
    private void send(int[] lengths, InetAddress target, long phaseMs, int expect, long end) {
        long phaseEnd = System.currentTimeMillis() + phaseMs;
        byte[] buffer = new byte[GUIDE[0] + LENGTH_OFFSET];
        boolean warned = false;
        while (System.currentTimeMillis() < phaseEnd && running(expect, end)) {
            for (int length : lengths) {
                if (!running(expect, end)) {
                    return;
                }
                DatagramSocket socket = sendSocket;
                if (socket != null) {
                    try {
                        socket.send(new DatagramPacket(buffer, length + LENGTH_OFFSET, target, TARGET_PORT));
                    } catch (IOException e) {
                        if (!warned) {
                            Log.w(TAG, "send failed: " + e.getMessage());
                            warned = true;
                        }
                    }
                }
                try {
                    Thread.sleep(INTERVAL_MS);
                } catch (InterruptedException e) {
                    interrupted = true;
                    return;
                }
            }
        }
    }

    /** Collects the devices' answers: total length, BSSID (6 bytes), IPv4 address (4 bytes). */
    private void receive(int total, int expect, long end) {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(LISTEN_PORT));
            socket.setSoTimeout(500);
            listenSocket = socket;
        } catch (IOException e) {
            Log.w(TAG, "cannot listen on port " + LISTEN_PORT, e);
            return;
        }
        try {
            collect(total, expect, end);
        } finally {
            listenSocket.close();
        }
    }

    private void collect(int total, int expect, long end) {
        byte[] buffer = new byte[64];
        while (running(expect, end)) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                listenSocket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() < 11 || (buffer[0] & 0xFF) != total) {
                continue;
            }
            StringBuilder bssid = new StringBuilder();
            for (int i = 1; i <= 6; i++) {
                bssid.append(String.format("%02x", buffer[i] & 0xFF));
            }
            InetAddress address;
            try {
                address = InetAddress.getByAddress(new byte[]{buffer[7], buffer[8], buffer[9], buffer[10]});
            } catch (IOException e) {
                continue;
            }
            IEsptouchResult result = new EsptouchResult(true, bssid.toString(), address, false);
            synchronized (results) {
                if (!answered.add(bssid.toString())) {
                    continue;
                }
                results.add(result);
            }
            IEsptouchListener l = listener;
            if (l != null) {
                l.onEsptouchResultAdded(result);
            }
        }
    }

    private void close() {
        DatagramSocket socket = sendSocket;
        if (socket != null) {
            socket.close();
        }
        socket = listenSocket;
        if (socket != null) {
            socket.close();
        }
    }

    private byte[] payload() {
        int total = 9 + apPassword.length + apSsid.length;
        byte[] out = new byte[total];
        out[0] = (byte) total;
        out[1] = (byte) apPassword.length;
        out[2] = (byte) crc8(apSsid);
        out[3] = (byte) crc8(apBssid);
        byte[] ip = localAddress();
        System.arraycopy(ip, 0, out, 5, 4);
        System.arraycopy(apPassword, 0, out, 9, apPassword.length);
        System.arraycopy(apSsid, 0, out, 9 + apPassword.length, apSsid.length);
        int xor = 0;
        for (int i = 0; i < total; i++) {
            if (i != 4) {
                xor ^= out[i] & 0xFF;
            }
        }
        out[4] = (byte) xor;
        return out;
    }

    private static int[] encode(byte[] payload) {
        int[] lengths = new int[payload.length * 3];
        for (int i = 0; i < payload.length; i++) {
            int b = payload[i] & 0xFF;
            int crc = crc8(new byte[]{payload[i], (byte) i});
            lengths[i * 3] = (crc & 0xF0) | (b >>> 4);
            lengths[i * 3 + 1] = 0x100 | (i & 0xFF);
            lengths[i * 3 + 2] = ((crc & 0x0F) << 4) | (b & 0x0F);
        }
        return lengths;
    }

    /** The phone's IPv4 address on the Wi-Fi, so the device knows whom to answer; 0.0.0.0 if none. */
    private byte[] localAddress() {
        byte[] out = new byte[4];
        if (context == null) {
            return out;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) (ip >>> (8 * i));
        }
        return out;
    }

    /** CRC-8, Dallas/Maxim polynomial (0x31, reflected); the test-side device checks with it too. */
    public static int crc8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc & 0xFF;
    }
}
