package upload;

import java.net.HttpURLConnection;
import java.security.MessageDigest;

import http.HttpRequest;

/**
 * The upload of a training recording (WAV bytes) to the training platform, for the app (appId)
 * and the user's training token. The app's key is not sent: the request carries the time it was
 * made and checksum = MD5 hex of appKey + time + token. (The header names are this app's choice;
 * the platform's must replace them.)
 */
public class TrainUploadRequest extends HttpRequest {

    private final String appId;
    private final String appKey;
    private final String token;
    private final long time;

    public TrainUploadRequest(String appId, String appKey, String token, long time) {
        this.appId = appId;
        this.appKey = appKey;
        this.token = token;
        this.time = time;
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("X-App-Id", appId);
        connection.setRequestProperty("X-Token", token);
        connection.setRequestProperty("X-Time", String.valueOf(time));
        connection.setRequestProperty("X-Checksum", md5(appKey + time + token));
    }

    @Override
    protected String contentType() {
        return "audio/wav";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
