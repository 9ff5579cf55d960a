/*
 * Stand-in for the bridge-enabled WebView of the speaker SDK (the lzyzsd JsBridge shape, which no
 * Maven registry serves). Written from the app's calls, not from the library: the page calls
 * window.WebViewJavascriptBridge.callHandler(name, data, callbackId); the handler registered
 * under that name runs on the main thread, and its answer goes back to the page as
 * WebViewJavascriptBridge._handleResponse(callbackId, data). No bridge script is injected.
 */
package com.iflytek.home.sdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebViewWrapper extends WebView {

    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    /** The tag of the SDK page this view shows (see IFlyHome.register). */
    public String tag;

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    public void unregisterHandler(String name) {
        handlers.remove(name);
    }

    /** Runs the handler registered under {@code name}; false when there is none. */
    public boolean dispatch(String name, String data, CallBackFunction function) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return false;
        }
        handler.handler(data, function);
        return true;
    }

    private final class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(() -> dispatch(name, data, answer -> {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                String js = BRIDGE_NAME + "._handleResponse(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ")";
                evaluateJavascript(js, null);
            }));
        }
    }
}
