// Stand-in for the ventilator's own Wi-Fi setup page, served on its hotspot (stubs/): the app
// (webconfig.WebWifiApi, pointed here by the system property ventilator.webHost) posts the home
// network's ssid and password to /wifi/config and polls /wifi/status, which answers
// {"status": ...} in the texts SetWifiActivity reads. The device takes the posted network at once
// and leaves its hotspot to try it, so the post's connection drops without an answer, and the app
// asks the status. The networks the device can see are given to the constructor (ssid ->
// password); a configured network it can't see is "FALED, AP NOT FOUND", a wrong password "FALED,
// WRONG PASSWORD", the right one "CONNECTING" at the first poll and "CONNECTED" from then on, and
// the device joins it (the joins callback, e.g. stubs.ble.Ventilator). Before any config the
// status is "NOT CONNECTED".
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class VentilatorWebSetup {

    private final Map<String, String> visibleNetworks;
    private final Consumer<String> joins;
    private final HttpServer server;
    private String status = "NOT CONNECTED";

    public VentilatorWebSetup(int port, Map<String, String> visibleNetworks, Consumer<String> joins) throws IOException {
        this.visibleNetworks = new HashMap<>(visibleNetworks);
        this.joins = joins;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wifi/config", this::config);
        server.createContext("/wifi/status", this::status);
        server.start();
    }

    /** The host:port to put in ventilator.webHost. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void config(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        Map<String, String> form = form(exchange);
        String ssid = form.getOrDefault("ssid", "");
        String expected = visibleNetworks.get(ssid);
        if (expected == null) {
            status = "FALED, AP NOT FOUND";
        } else if (!expected.equals(form.get("password"))) {
            status = "FALED, WRONG PASSWORD";
        } else {
            status = "CONNECTING";
            joins.accept(ssid);
        }
        System.out.println("[ventilator-web] config for " + ssid + " (apply=" + form.get("apply") + "): " + status);
        // off its hotspot to try the network: the connection drops, no answer
        exchange.close();
    }

    private synchronized void status(HttpExchange exchange) throws IOException {
        String now = status;
        if ("CONNECTING".equals(status)) {
            status = "CONNECTED";
        }
        answer(exchange, 200, "{\"status\":\"" + now + "\"}");
    }

    /** The request's url-encoded form. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
