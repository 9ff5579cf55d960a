/*
 * Stand-in for the speaker SDK's core (com.iflytek.home.sdk.IFlyHome), which is not published:
 * only the members the app calls, written from those calls. The SDK's web renderer and login
 * host are not rebuilt: a registered WebView gets JavaScript, the page title goes to the host's
 * IFlyHomeCallback.updateTitle, and a page is loaded as BuildConfig.HOME_WEB + "/" + page with the
 * given parameters as query parameters (a tag registration loads HOME_WEB with "tag" and
 * "deviceId"). The system property speaker.homeWeb (an address) stands in for HOME_WEB, e.g. this
 * machine's stand-in (stubs/server SpeakerWeb). The flag that register returns names one
 * registered WebView.
 *
 * A registered WebViewWrapper gets the SDK's bridge handlers, under the names its pages call (this
 * stand-in's choice, as the SDK's are unknown): "requestAudioPermission" (AudioPermissionHandler),
 * "openRecordPage" (AudioPermissionPageHandler), "loginFailure" (LoginFailureHandler),
 * "openInBrowser" (OpenInBrowserHandler), "openLogin" (OpenLoginHandler).
 * "openRecordPage" keeps the page's request (type "liu_sheng", the voice training, with the page's
 * data {userId, token, trainMode} and its answer channel) under a new tag; when the host registers
 * a WebView for that tag, the SDK starts the voice training there (voice.train.VoiceTrainerImpl,
 * with the training platform's app id and key: BuildConfig.LIU_SHENG_PORTAL_KEY and
 * LIU_SHENG_APP_KEY) and its outcome (TrainPageCallback) answers the page that asked; the training
 * page's end closes the host page.
 * Login: openLogin keeps the login callback under a new tag and asks it to open that tag's page,
 * where LoginFailureHandler finds it. The token is the SDK's own (STANDARD) or the host's
 * (CUSTOM_TOKEN, customToken).
 */
package com.iflytek.home.sdk;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.home.sdk.callback.IFlyHomeCallback;
import com.iflytek.home.sdk.callback.IFlyHomeLoginCallback;
import com.iflytek.home.sdk.webview.RequestConfig;
import com.iflytek.home.sdk.webview.WebViewWrapper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class IFlyHome {

    private static final Map<String, WebView> registered = new HashMap<>();

    public enum LoginWay { STANDARD, CUSTOM_TOKEN }

    /** The requests of pages opened for another page, by the new page's tag. */
    public static final Map<String, RequestConfig> tagConfigMap = new HashMap<>();
    /** The login callbacks of the login pages opened, by their tag. */
    public static final Map<String, IFlyHomeLoginCallback> tagLoginCallbackMap = new HashMap<>();
    /** The context of the latest registered WebView, where the SDK starts activities. */
    public static SoftReference<Context> softReference;
    public static LoginWay loginWay = LoginWay.STANDARD;
    public static String customToken;
    private static String standardToken;

    private IFlyHome() {
    }

    private static String homeWeb() {
        return System.getProperty("speaker.homeWeb", BuildConfig.HOME_WEB);
    }

    /** Prepares {@code webView} for SDK pages and returns the flag that names it. */
    public static String register(WebView webView, IFlyHomeCallback callback) {
        softReference = new SoftReference<>(webView.getContext());
        if (webView instanceof WebViewWrapper) {
            WebViewWrapper wrapper = (WebViewWrapper) webView;
            wrapper.registerHandler("requestAudioPermission", new AudioPermissionHandler(webView));
            wrapper.registerHandler("openRecordPage", new AudioPermissionPageHandler(webView, callback));
            wrapper.registerHandler("loginFailure", new LoginFailureHandler(wrapper));
            wrapper.registerHandler("openInBrowser", new OpenInBrowserHandler());
            wrapper.registerHandler("openLogin", new OpenLoginHandler(callback));
        }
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
        RequestConfig request = tagConfigMap.remove(tag);
        if (request != null && "liu_sheng".equals(request.type)) {
            startTraining(webView, callback, request);
            return true;
        }
        Uri.Builder uri = Uri.parse(homeWeb()).buildUpon().appendQueryParameter("tag", tag);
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
        Uri.Builder uri = Uri.parse(homeWeb()).buildUpon().appendEncodedPath(page);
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

    /** A new tag naming a page to open. */
    public static String generateTag() {
        return UUID.randomUUID().toString();
    }

    /** Keeps the login callback under a new tag and asks it to open that tag's login page. */
    public static void openLogin(IFlyHomeLoginCallback callback) {
        String tag = generateTag();
        tagLoginCallbackMap.put(tag, callback);
        callback.openNewPage(tag);
    }

    /** Loads the authorize address into the registered WebView that shows the page of {@code tag}. */
    public static void authorize(String tag, String url) {
        synchronized (registered) {
            for (WebView webView : registered.values()) {
                if (webView instanceof WebViewWrapper && tag != null && tag.equals(((WebViewWrapper) webView).tag)) {
                    webView.loadUrl(url);
                    return;
                }
            }
        }
    }

    public static String getToken() {
        return loginWay == LoginWay.CUSTOM_TOKEN ? customToken : standardToken;
    }

    public static boolean isReady() {
        return getToken() != null;
    }

    public static void removeToken() {
        standardToken = null;
    }

    private static void startTraining(WebView webView, IFlyHomeCallback callback, RequestConfig request) {
        config.AppConfig.initialize(webView.getContext(), BuildConfig.LIU_SHENG_PORTAL_KEY, BuildConfig.LIU_SHENG_APP_KEY);
        org.json.JSONObject data;
        try {
            data = new org.json.JSONObject(request.data);
        } catch (org.json.JSONException | NullPointerException e) {
            data = new org.json.JSONObject();
        }
        mode.TrainMode trainMode;
        try {
            trainMode = mode.TrainMode.valueOf(data.optString("trainMode"));
        } catch (IllegalArgumentException e) {
            trainMode = null;
        }
        new voice.train.VoiceTrainerImpl().handleJsCall(webView, data.optString("userId"), data.optString("token"),
                trainMode, new TrainPageCallback(request.function, () -> {
                    callback.closePage();
                    return kotlin.Unit.INSTANCE;
                }, webView));
    }
}
