package com.ks.lib_common;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ks.lib_common.databinding.ActivityWebViewDialogBinding;
import com.ks.lib_common.dialog.LoadingDialog;

import common.AgreementConfig;
import app.log.AppLogger;

import router.RouterHelper;

import toast.ToastUtils;

import app.util2.AppManager;
import app.util2.ScriptWebViewClient;

public class WebViewDialogActivity extends BaseActivity {
    /**
     * Package-visible so `JsBridge` can reach the WebView and close this activity through it.
     */
    ActivityWebViewDialogBinding binding;
    /** 本地化兜底地址：线上加载失败后切到这里，本次会话生效、不改偏好 */
    private String fallbackUrl;
    /** 首选加载地址（线上或兜底） */
    private String loadedUrl;
    /**
     * Page scripts see the bridge as `window.JSBridge`; the same name is used to remove it in
     * `onDestroy`.
     */
    String bridgeName = "JSBridge";
    /**
     * `url` is the address actually loaded, as decided by `parseIntent`; `flag` is passed into the
     * page's `startWeb` call.
     */
    String url, titleName, flag;
    /** onReceivedError / onReceivedHttpError / onReceivedSslError 可能连续触发，避免反复切本地 */
    private boolean fallbackUsed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content view is set, so this comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewDialogBinding.inflate(getLayoutInflater());
        // 使用注解注入prop
        RouterHelper.getInstance().inject(this);
        setContentView(binding.getRoot());
        binding.llTitle.ivBack.setOnClickListener(v -> finish());
        // `parseIntent` must run before the network check below, because that check reads `url`.
        parseIntent();
        //文件路径
        if((url == null || !url.startsWith("file:///")) && !AppManager.isNetworkConnected(this)){
            ToastUtils.show(this, StringRes2.NETWORK_UNAVAILABLE);
            finish();
        }else {
            initData();
        }
    }

    private Object createJsBridge() {
        return new JsBridge(this);
    }
    /**
     * 线上 URL 加载失败 → 若本次还没切过本地版，切到 fallbackUrl 重新加载（本次会话生效，不改保存的偏好）。
     * 兜底也挂了就保持空白，不再递归重试（防 SSL 错误死循环）。
     */
    private void fallBackToLocal(WebView view) {
        // The flag is set before `loadUrl`, so errors raised by the fallback load itself hit this
        // guard and stop.
        if (!fallbackUsed && !TextUtils.isEmpty(fallbackUrl)) {
            fallbackUsed = true;
            AppLogger.INSTANCE.error("WebViewDialogActivity", "Online URL load failed, falling back to local asset: " + fallbackUrl, null);
            view.loadUrl(fallbackUrl);
        }
    }
    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent, `url` stays null; `onCreate` then treats it as a non-file URL.
        if (intent == null) return;
        String intentUrl = intent.getStringExtra("url");
        String agreementKey = intent.getStringExtra("agreement_key");
        // 兜底地址 & 有效加载地址：若 agreement_key 为已知协议类型，优先用其线上 URL、本地 URL 作兜底；
        // 否则直接用传入的 url。
        if (!TextUtils.isEmpty(agreementKey) && ("PRIVACY_POLICY".equals(agreementKey) || "USER".equals(agreementKey) || "ACCOUNT_CANCEL".equals(agreementKey))){
            fallbackUrl = AgreementConfig.getFallbackUrl(this, agreementKey);
            String lang = AgreementConfig.getOnlineUrl(this, agreementKey);
            if (!TextUtils.isEmpty(lang)) {
                loadedUrl = lang;
            } else {
                loadedUrl = fallbackUrl;
                fallbackUsed = true; // 无线上地址 = 已经是本地版，出错不再重试
            }
        } else {
            loadedUrl = intentUrl;
            fallbackUrl = null;
        }
        // 加载时就决定走哪个：有网 → 首选地址；无网且非本地文件 URL 且有兜底 → 兜底；否则不动。
        if (!AppManager.isNetworkConnected(this)) {
            if (loadedUrl != null && !loadedUrl.startsWith("file:///") && !TextUtils.isEmpty(fallbackUrl)) {
                this.url = fallbackUrl;
                fallbackUsed = true;
                return;
            }
        }
        this.url = loadedUrl;
    }

    /**
     * 设置 activity 标题 & 展示
     * @param text activity 标题
     */
    private void showTitle(String text){
        // A null or empty page title leaves the current bar title in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        binding.llTitle.tvTitle.setText(text);
        binding.llTitle.tvTitle.setVisibility(View.VISIBLE);
    }
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        titleName = intent.getStringExtra("titleName");
        flag = intent.getStringExtra("FLAG");
        // This sets the text without showing it; `showTitle` makes the title visible once the page
        // reports a non-empty title.
        binding.llTitle.tvTitle.setText(titleName);
        dialog = new LoadingDialog(this, "");
        // JavaScript must be enabled for the bridge and the `startWeb` calls to run.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                showTitle(title);
            }
        });
        // The script string is built from `flag`; a null extra becomes the text
        // `startWeb('null')`.
        binding.webView.setWebViewClient(new ScriptWebViewClient("javascript: startWeb('" + flag + "')"){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // API<23 旧 API 的失败回调（6.0+ 走下面那个 API 23 版本，避免重复触发）
                    if (failingUrl != null && failingUrl.equals(view.getUrl())) {
                        fallBackToLocal(view);
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // 主 frame 4xx/5xx（404 等）也视作加载失败 → 切本地（本次会话）
                if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                    fallBackToLocal(view);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 线上站点 SSL 异常：取消加载并切本地
                AppLogger.INSTANCE.error("WebViewDialogActivity", "Online URL SSL error, falling back to local asset: " + error, null);
                // Cancelling aborts the load rather than proceeding past the certificate error; if
                // the fallback was already used, the page stays blank.
                handler.cancel();
                fallBackToLocal(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request.isForMainFrame()) {
                        fallBackToLocal(view);
                    }
                }
            }
        });
        // The interface is registered before `loadUrl`, because added interfaces become visible to
        // scripts only from the next page load.
        binding.webView.addJavascriptInterface(createJsBridge(), bridgeName);
        binding.webView.loadUrl(url);
        // This runs right after `loadUrl` is issued, against whatever document is current; the
        // returned value is discarded.
        binding.webView.evaluateJavascript("javascript: startWeb('" + flag + "')", value -> {});
    }

    @Override
    protected void onDestroy() {
        // `binding` is always inflated before `onCreate` can finish early, so these calls have a
        // view even when `initData` never ran.
        binding.webView.evaluateJavascript("javascript: startWeb('" + flag + "')", null);
        binding.webView.removeJavascriptInterface(bridgeName);
        binding.webView.removeAllViews();
        binding.webView.clearView();
        binding.webView.clearHistory();
        binding.webView.setWebViewClient(null);
        binding.webView.setWebChromeClient(null);
        // The WebView is detached from its clients and removed from its parent before `destroy`,
        // which expects a detached view.
        binding.getRoot().removeView(binding.webView);
        binding.webView.destroy();
        super.onDestroy();
    }
}
