// Stand-in for the smart speaker's setup service on its own access point (stubs/): the app
// (iflyoslib WifiSettingActivity, pointed here by the system property speaker.apHost) asks /info,
// answered {"deviceId": ..., "network": the network it was last given}, and posts the home
// network's ssid, bssid and password to /wifi/config. The networks the speaker can see are given
// to the constructor (ssid -> password); a network it can't see answers
// {"result":"fail","reason":"AP NOT FOUND"}, a wrong password "WRONG PASSWORD", the right one
// {"result":"ok"}, and the speaker keeps it. Its access point's name and BSSID are what the phone's
// Wi-Fi scan shows (see SpeakerWifiJobTest).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public final class SpeakerAp {

    public final String ssid;
    public final String bssid;
    private final String deviceId;
    private final Map<String, String> visibleNetworks;
    private final HttpServer server;
    private Map<String, String> lastForm;
    private String network = "";

    public SpeakerAp(String ssid, String bssid, String deviceId, Map<String, String> visibleNetworks) throws IOException {
        this.ssid = ssid;
        this.bssid = bssid;
        this.deviceId = deviceId;
        this.visibleNetworks = new HashMap<>(visibleNetworks);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/info", this::info);
        server.createContext("/wifi/config", this::config);
        server.start();
    }

    /** The host:port to put in speaker.apHost. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The form of the last /wifi/config the speaker was sent, or null. */
    public synchronized Map<String, String> lastForm() {
        return lastForm;
    }

    /** The network the speaker joined ("" before one was right). */
    public synchronized String network() {
        return network;
    }

    private synchronized void info(HttpExchange exchange) throws IOException {
        VentilatorWebSetup.answer(exchange, 200, "{\"deviceId\":\"" + deviceId + "\",\"network\":\"" + network + "\"}");
    }

    private synchronized void config(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            VentilatorWebSetup.answer(exchange, 405, "");
            return;
        }
        Map<String, String> form = VentilatorWebSetup.form(exchange);
        lastForm = form;
        String expected = visibleNetworks.get(form.getOrDefault("ssid", ""));
        String answer;
        if (expected == null) {
            answer = "{\"result\":\"fail\",\"reason\":\"AP NOT FOUND\"}";
        } else if (!expected.equals(form.get("password"))) {
            answer = "{\"result\":\"fail\",\"reason\":\"WRONG PASSWORD\"}";
        } else {
            network = form.get("ssid");
            answer = "{\"result\":\"ok\"}";
        }
        System.out.println("[speaker-ap] " + ssid + " config for " + form.get("ssid") + ": " + answer);
        VentilatorWebSetup.answer(exchange, 200, answer);
    }
}
