/*
 * Stand-in for the speaker SDK's request of a page opened for another (the SDK core is not
 * published), written from AudioPermissionPageHandler: what the new page is for, the caller's data
 * and the channel its answer goes back on.
 */
package com.iflytek.home.sdk.webview;

public class RequestConfig {

    public String type;
    public String data;
    public CallBackFunction function;
}
