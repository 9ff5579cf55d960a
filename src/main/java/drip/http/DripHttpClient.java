/*
 * Acts as a MessageCallback that turns incoming messages into HTTP requests: text becomes a GET to
 * that URL, and binary becomes a POST of the bytes to the given URL. Headers arrive separately
 * through onHeaders and are kept for every later request, so they should be sent first. Each
 * request reports through the shared DripHttpCallback, which passes results to the sender set by
 * setSender.
 */
package drip.http;

import java.util.Map;

import body.ByteArrayBody;
import body.RequestBody;
import app.net.HttpCallback;
import net.evtavia.MessageCallback;
import net.evtavia.MessageSender;
import net.jalvovia.HttpConfig;
import net.jalvovia.HttpConfigBuilder;
import request.BodyRequestBuilder;
import request.QueryRequestBuilder;
import util.StringUtils;

// 通过HTTP发送请求，并把结果回传给 sender
public class DripHttpClient implements MessageCallback {
    private HttpCallback callback = new DripHttpCallback(this);
    private HttpConfig config;
    private Map headers;
    MessageSender sender;

    {
        // Connect and read both time out after 5000 ms for every request this client sends.
        config = new HttpConfigBuilder().setConnectTimeout(5000).setReadTimeout(5000).build();
    }

    /**
     * Falls back to application/octet-stream when no headers were set or the Content-Type entry is
     * missing or empty; a value such as "text/plain" is used as is.
     */
    private String resolveContentType() {
        if (headers == null) {
            return "application/octet-stream";
        }

        String str = (String) headers.get("Content-Type");
        if(StringUtils.isEmpty(str)) {
            return "application/octet-stream";
        }
        return str;
    }



    @Override
    public void onText(String text) {
        ((QueryRequestBuilder) ((QueryRequestBuilder) config.newGetRequest().setUrl(text))
                .setHeaders(headers)).build().execute(callback);
    }

    @Override
    public void onHeaders(Map map) {
        // Replaces, rather than merges, the header map used by later requests.
        headers = map;
    }

    @Override
    public void onBinary(String text, byte[] array) {
        RequestBody requestBody = new ByteArrayBody(array);
        requestBody.setContentType(resolveContentType());
        ((BodyRequestBuilder) ((BodyRequestBuilder) config.newPostRequest().setUrl(text))
                .setHeaders(headers)).setBody(requestBody).build().execute(callback);
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void setSender(MessageSender messageSender) {
        this.sender = messageSender;
    }
}
