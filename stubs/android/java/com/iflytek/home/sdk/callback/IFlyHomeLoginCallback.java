/*
 * Stand-in for the speaker SDK's login callback (the SDK core is not published), written from
 * OpenLoginHandler and LoginFailureHandler: the login page's outcome, and its request to open a page.
 */
package com.iflytek.home.sdk.callback;

public interface IFlyHomeLoginCallback {

    void onLoginFailed(int type, Throwable error);

    void onLoginSuccess();

    /** Asks the host to open the SDK page that tag names; true when it did. */
    boolean openNewPage(String tag);
}
