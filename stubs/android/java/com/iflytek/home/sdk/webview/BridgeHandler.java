/*
 * Stand-in for the JavaScript bridge the speaker SDK bundles (the lzyzsd JsBridge shape, which no
 * Maven registry serves): a native handler the page calls by name through WebViewWrapper.
 */
package com.iflytek.home.sdk.webview;

public interface BridgeHandler {

    /** Handles one call from the page; {@code function} sends the answer back to it. */
    void handler(String data, CallBackFunction function);
}
