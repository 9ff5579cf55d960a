package webbridge;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import bridge.BridgeCallback;

/** Puts native objects into a WebView's pages, each as the JavaScript object of its name. */
public class JsBridge {

    private final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void register(String name, BridgeCallback callback) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(callback, name);
    }
}
