// Stand-in for a device waiting to be provisioned by SmartConfig (stubs/), the peer of the
// esptouch stand-in (stubs/android, com.espressif.iot.esptouch.EsptouchTask): it reads the packet
// lengths sent to UDP port 7001 (broadcast, or the multicast group 234.100.100.100), rebuilds the
// credentials from them as EsptouchTask encodes them, and when they name a network it can see
// with the right password it joins (the joins callback, e.g. stubs.ble.Ventilator) and answers the
// sender on UDP port 18266 with the total length, its BSSID and its IPv4 address. Wrong
// credentials get no answer, as from a real device.
package stubs.server;

import com.espressif.iot.esptouch.EsptouchTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class SmartConfigDevice implements Runnable {

    private static final int LISTEN_PORT = 7001;
    private static final int ANSWER_PORT = 18266;
    private static final int LENGTH_OFFSET = 40;

    private final Map<String, String> visibleNetworks;
    private final byte[] bssid;
    private final byte[] address;
    private final Consumer<String> joins;
    private final MulticastSocket socket;
    private final Map<Integer, Integer> received = new HashMap<>();
    private volatile String joined;

    /** bssid: the device's 6 bytes; address: the IPv4 address it reports (4 bytes). */
    public SmartConfigDevice(Map<String, String> visibleNetworks, byte[] bssid, byte[] address,
                             Consumer<String> joins) throws IOException {
        this.visibleNetworks = new HashMap<>(visibleNetworks);
        this.bssid = bssid.clone();
        this.address = address.clone();
        this.joins = joins;
        socket = new MulticastSocket(LISTEN_PORT);
        try {
            socket.joinGroup(InetAddress.getByName("234.100.100.100"));
        } catch (IOException e) {
            System.out.println("[smartconfig-device] no multicast: " + e.getMessage());
        }
        Thread thread = new Thread(this, "smartconfig-device");
        thread.setDaemon(true);
        thread.start();
    }

    /** The SSID the device joined, or null. */
    public String joined() {
        return joined;
    }

    public void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        int previous = -1;
        int pendingIndex = -1;
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            int length = packet.getLength() - LENGTH_OFFSET;
            if (length >= 512) {
                previous = -1;
                pendingIndex = -1;
            } else if (length >= 256) {
                pendingIndex = previous >= 0 ? length & 0xFF : -1;
            } else {
                if (pendingIndex >= 0) {
                    int value = (previous & 0x0F) << 4 | (length & 0x0F);
                    int crc = (previous & 0xF0) | (length >>> 4);
                    if (crc == EsptouchTask.crc8(new byte[]{(byte) value, (byte) pendingIndex})) {
                        received.put(pendingIndex, value);
                        if (joined == null) {
                            tryJoin(packet.getAddress());
                        }
                    }
                    pendingIndex = -1;
                    previous = -1;
                } else {
                    previous = length;
                }
            }
        }
    }

    private void tryJoin(InetAddress sender) {
        Integer total = received.get(0);
        if (total == null || total < 9) {
            return;
        }
        byte[] data = new byte[total];
        for (int i = 0; i < total; i++) {
            Integer value = received.get(i);
            if (value == null) {
                return;
            }
            data[i] = (byte) (int) value;
        }
        int passwordLength = data[1] & 0xFF;
        if (9 + passwordLength > total) {
            return;
        }
        String password = new String(data, 9, passwordLength, StandardCharsets.UTF_8);
        byte[] ssidBytes = new byte[total - 9 - passwordLength];
        System.arraycopy(data, 9 + passwordLength, ssidBytes, 0, ssidBytes.length);
        if (EsptouchTask.crc8(ssidBytes) != (data[2] & 0xFF)) {
            return;
        }
        String ssid = new String(ssidBytes, StandardCharsets.UTF_8);
        if (!password.equals(visibleNetworks.get(ssid))) {
            received.clear();
            return;
        }
        joined = ssid;
        System.out.println("[smartconfig-device] joined " + ssid + ", answering " + sender.getHostAddress());
        joins.accept(ssid);
        byte[] answer = new byte[11];
        answer[0] = (byte) (int) total;
        System.arraycopy(bssid, 0, answer, 1, 6);
        System.arraycopy(address, 0, answer, 7, 4);
        try (DatagramSocket out = new DatagramSocket()) {
            for (int i = 0; i < 3; i++) {
                out.send(new DatagramPacket(answer, answer.length, sender, ANSWER_PORT));
            }
        } catch (IOException e) {
            System.out.println("[smartconfig-device] cannot answer: " + e.getMessage());
        }
    }
}
