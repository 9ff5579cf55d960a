/*
 * Exposes one `agree` method to page JavaScript. When the page calls it, the bridge hides and
 * clears the dialog activity's WebView, sets `RESULT_OK` and finishes that activity.
 */
package com.ks.lib_common;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;

class JsBridge{
    final WebViewDialogActivity activity;

    JsBridge(WebViewDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * JS 调用：同意后隐藏页面，返回 RESULT_OK 并关闭
     */
    @JavascriptInterface
    public void agree(){
        // JavaScript interface methods are invoked on a WebView background thread, so view and
        // activity calls must be posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.webView.setVisibility(View.GONE);
                activity.binding.webView.clearView();
                activity.binding.webView.clearHistory();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
