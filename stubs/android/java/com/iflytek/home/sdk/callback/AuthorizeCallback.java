/*
 * Stand-in for the speaker SDK's authorize callback (the SDK core is not published), written from
 * AuthorizeForwarder: an authorize address for the page that tag names.
 */
package com.iflytek.home.sdk.callback;

public interface AuthorizeCallback {

    void onAuthorizeUrlCall(String tag, String url);
}
