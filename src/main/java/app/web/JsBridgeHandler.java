package app.web;

import android.webkit.WebView;

import app.jsbridge.ResponseCallback2;

public interface JsBridgeHandler {

    /**
     * Each call receives both the bridge reply callback and a TrainCallback.
     */
    void handleJsCall(WebView panel, String callName, String content,
        ResponseCallback2 responseCallback, TrainCallback trainCallback);
}
