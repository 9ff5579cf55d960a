/*
 * Stand-in for the speaker SDK's core (com.iflytek.home.sdk.IFlyHome), which is not published:
 * only the members the app calls, written from those calls. The SDK's web renderer and login
 * host are not rebuilt: a registered WebView gets JavaScript, the page title goes to the host's
 * IFlyHomeCallback.updateTitle, and a page is loaded as BuildConfig.HOME_WEB + "/" + page with the
 * given parameters as query parameters (a tag registration loads HOME_WEB with "tag" and
 * "deviceId"). The flag that register returns names one registered WebView.
 */
package com.iflytek.home.sdk;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.home.sdk.callback.IFlyHomeCallback;
import com.iflytek.home.sdk.webview.WebViewWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class IFlyHome {

    private static final Map<String, WebView> registered = new HashMap<>();

    private IFlyHome() {
    }

    /** Prepares {@code webView} for SDK pages and returns the flag that names it. */
    public static String register(WebView webView, IFlyHomeCallback callback) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null && title != null) {
                    callback.updateTitle(title);
                }
            }
        });
        String flag = UUID.randomUUID().toString();
        synchronized (registered) {
            registered.put(flag, webView);
        }
        return flag;
    }

    /** Registers {@code webView} for the page that {@code tag} names and opens it for device {@code sn}. */
    public static boolean register(WebView webView, IFlyHomeCallback callback, String tag, String sn) {
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        register(webView, callback);
        if (webView instanceof WebViewWrapper) {
            ((WebViewWrapper) webView).tag = tag;
        }
        Uri.Builder uri = Uri.parse(BuildConfig.HOME_WEB).buildUpon().appendQueryParameter("tag", tag);
        if (sn != null && !sn.isEmpty()) {
            uri.appendQueryParameter("deviceId", sn);
        }
        webView.loadUrl(uri.build().toString());
        return true;
    }

    public static boolean openWebPage(String flag, String page) {
        return openWebPage(flag, page, null);
    }

    /** Loads SDK page {@code page} into the WebView registered under {@code flag}; false when there is none. */
    public static boolean openWebPage(String flag, String page, HashMap<String, Object> params) {
        WebView webView;
        synchronized (registered) {
            webView = registered.get(flag);
        }
        if (webView == null || page == null || page.isEmpty()) {
            return false;
        }
        Uri.Builder uri = Uri.parse(BuildConfig.HOME_WEB).buildUpon().appendEncodedPath(page);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                uri.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        webView.loadUrl(uri.build().toString());
        return true;
    }

    /** Opens the accounts page for binding type {@code bindType}. */
    public static boolean openWebAccounts(String flag, String bindType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bindType", bindType);
        return openWebPage(flag, "accounts", params);
    }

    public static void openUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /** Forgets every flag that names {@code webView}. */
    public static void unregister(WebView webView) {
        synchronized (registered) {
            Iterator<Map.Entry<String, WebView>> it = registered.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue() == webView) {
                    it.remove();
                }
            }
        }
    }
}
