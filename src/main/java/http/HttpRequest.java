package http;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.HttpCallback;
import thread.ThreadPool;
import util.MainHandler;

/**
 * One POST of bytes, made on the shared pool: its answer (a JSON object) or failure goes to the
 * callback on the main thread. A request that can't reach its host is tried again up to the given
 * number of times; failures are "600103" (no connection) or the HTTP status.
 */
public abstract class HttpRequest {

    private HttpCallback callback;
    private final long requestTime = System.currentTimeMillis();

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    /** The request's own headers. */
    protected abstract void addHeaders(HttpURLConnection connection);

    protected abstract String contentType();

    public void send(int retries, String url, byte[] data) {
        ThreadPool.execute(() -> {
            IOException failure = null;
            for (int attempt = 0; attempt <= retries; attempt++) {
                try {
                    post(url, data);
                    return;
                } catch (IOException e) {
                    failure = e;
                }
            }
            String message = String.valueOf(failure.getMessage());
            MainHandler.get().post(() -> {
                if (callback != null) {
                    callback.onFailure("600103", message, requestTime);
                }
            });
        });
    }

    private void post(String url, byte[] data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(30_000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType());
        addHeaders(connection);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data);
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        String text = body.toString(StandardCharsets.UTF_8.name());
        MainHandler.get().post(() -> {
            if (callback == null) {
                return;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure(String.valueOf(status), text, requestTime);
                return;
            }
            JSONObject json = null;
            try {
                json = new JSONObject(text);
            } catch (Exception e) {
                // not JSON: the callback is given null
            }
            callback.onSuccess(json, requestTime);
        });
    }
}
