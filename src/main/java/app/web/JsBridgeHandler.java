package app.web;

import android.webkit.WebView;

import mode.TrainMode;

public interface JsBridgeHandler {

    /**
     * Starts voice training in panel for the user with the training token; the outcome goes to
     * trainCallback.
     */
    void handleJsCall(WebView panel, String userId, String token,
        TrainMode trainMode, TrainCallback trainCallback);
}
