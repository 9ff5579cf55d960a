/*
 * Stand-in for the speaker SDK's page callback (the SDK core is not published): what the host
 * screen does when a page asks to close, to open another page, or changes its title.
 */
package com.iflytek.home.sdk.callback;

public class IFlyHomeCallback {

    public void closePage() {
    }

    public void openNewPage(String tag) {
        openNewPage(tag, null);
    }

    public void openNewPage(String tag, String page) {
    }

    public void updateTitle(String title) {
    }
}
