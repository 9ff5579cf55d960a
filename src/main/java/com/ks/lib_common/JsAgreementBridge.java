/*
 * Lets page script in WebViewActivity close it as accepted. agree() clears the WebView on the UI
 * thread, sets RESULT_OK for the caller, and finishes the activity.
 */
package com.ks.lib_common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * WebView JS → Native 桥：`window.JSBridge.agree()`
 * 调用后 Activity setResult(RESULT_OK) + finish。
 */
class JsAgreementBridge {
    private final WebViewActivity activity;

    JsAgreementBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void agree() {
        // JavascriptInterface methods run on a WebView background thread, so view and activity
        // calls are posted to the UI thread.
        activity.runOnUiThread(() -> {
            activity.binding.webView.setVisibility(android.view.View.GONE);
            // 离开前清理 WebView。
            activity.binding.webView.clearView();
            activity.binding.webView.clearHistory();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }
}
