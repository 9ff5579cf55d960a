/*
 * Stand-in for the JavaScript bridge the speaker SDK bundles (the lzyzsd JsBridge shape): the
 * answer channel of one page call, see WebViewWrapper.
 */
package com.iflytek.home.sdk.webview;

public interface CallBackFunction {

    void onCallBack(String data);
}
