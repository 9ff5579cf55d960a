/*
 * Shows a web page with a title bar and chooses its URL from the intent. The agreement keys
 * resolve an online URL with a local fallback through AgreementConfig; other pages use the url
 * extra as given. onCreate injects the router extras and resolves the URL. It goes on to initData
 * only for a local file URL or when the network is up; otherwise it shows a toast and finishes.
 * initData enables JavaScript and registers JSBridge before loading. Its error callbacks switch to
 * the fallback URL at most once. onDestroy detaches and destroys the WebView.
 */
package com.ks.lib_common;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ks.lib_common.databinding.ActivityWebViewBinding;
import com.ks.lib_common.dialog.LoadingDialog;

import common.AgreementConfig;
import app.log.AppLogger;

import toast.ToastUtils;

import app.util2.AppManager;
import app.util2.ScriptWebViewClient;

import router.RouterHelper;

public class WebViewActivity extends BaseActivity {

    ActivityWebViewBinding binding;
    String url;
    String title;
    String flag;
    /**
     * The page sees the bridge under this name, and onDestroy removes it by the same name.
     */
    String jsInterfaceName = "JSBridge";

    /**
     * 可选的本地URL。在线URL加载失败时回退到此URL。
     */
    private String fallbackUrl;

    /**
     * 构造 JS Bridge 对象。
     */
    private Object createJsBridge() {
        return new JsAgreementBridge(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navigation = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View view = binding.llTitle.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = systemBars.top;
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(), ColorRes2.webStatusBar));
                // Only the left and bottom padding change, taken from the status-bar left inset
                // and the system-bar bottom inset. The top and right padding keep their current
                // values.
                v.setPadding(systemBars.left, v.getPaddingTop(), v.getPaddingRight(), navigation.bottom);
                return insets;
            }
        });
        RouterHelper.getRouter().inject(this);
        setContentView(binding.getRoot());
        binding.llTitle.ivBack.setOnClickListener(v -> finish());
        loadUrlFromIntent();
        if (url != null && url.startsWith("file:///") || AppManager.isNetworkConnected(this)) {
            initData();
        } else {
            ToastUtils.showToast(this, StringRes2.networkUnavailable);
            finish();
        }
    }

    /**
     * 处理 Intent，支持两种传参方式：
     * - 法律文档页：agreement_key → 从 {@link AgreementConfig} 取在线 URL + 本地回退。
     * - 其他页面：url → 直接使用，不设回退。
     */
    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String directUrl = intent.getStringExtra("url");
        String agreementKey = intent.getStringExtra("agreement_key");
        // Only these three keys take the agreement path. Any other key is treated as an ordinary
        // page and uses the url extra.
        if (!TextUtils.isEmpty(agreementKey) && ("PRIVACY_POLICY".equals(agreementKey) || "USER".equals(agreementKey) || "ACCOUNT_CANCEL".equals(agreementKey))) {
            // 法律文档页：从 AgreementConfig 取在线优先 + 本地回退
            this.fallbackUrl = AgreementConfig.getFallbackUrl(this, agreementKey);
            String onlineUrl = AgreementConfig.getOnlineUrl(this, agreementKey);
            if (!TextUtils.isEmpty(onlineUrl)) {
                this.url = onlineUrl;
            } else {
                this.url = fallbackUrl;
                // The local URL is already loading, so marking the fallback as used stops a later
                // load error from reloading the same URL.
                fallbackUsed = true;
            }
        } else {
            // 帮助页等其他页面：直接使用传入 URL，不设回退
            this.url = directUrl;
            this.fallbackUrl = null;
        }
        // 离线时：在线URL直接改用本地
        if (!AppManager.isNetworkConnected(this) && url != null && !url.startsWith("file:///") && !TextUtils.isEmpty(fallbackUrl)) {
            url = fallbackUrl;
            fallbackUsed = true;
        }
    }

    private boolean fallbackUsed = false;

    /**
     * 在线 URL 加载失败时回退到本地 URL（只回退一次）。
     */
    private void fallbackToLocal(WebView webView) {
        // fallbackUsed limits the switch to one. Errors raised by the fallback page itself
        // therefore cannot start a reload loop.
        if (!fallbackUsed && !TextUtils.isEmpty(fallbackUrl)) {
            fallbackUsed = true;
            AppLogger.instance.logError("WebViewActivity", "Online URL load failed, falling back to local asset: " + fallbackUrl, null);
            webView.loadUrl(fallbackUrl);
        }
    }

    private boolean isHelpPage = false;

    /**
     * 在标题栏显示网页 title。仅当不是帮助页且 title 非空时才显示。
     */
    private void showTitle(String title) {
        // isHelpPage is set in initData before the chrome client is attached, so every title the
        // page reports sees the final value.
        if (isHelpPage) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            binding.llTitle.tvTitle.setText(title);
            binding.llTitle.tvTitle.setVisibility(android.view.View.VISIBLE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        title = intent.getStringExtra("titleName");
        flag = intent.getStringExtra("FLAG");
        // 帮助页：不在标题栏显示网页 title
        isHelpPage = intent.getBooleanExtra("is_help_page", false);
        // The titleName extra is shown first. A non-empty page title from onReceivedTitle replaces
        // it unless this is a help page.
        binding.llTitle.tvTitle.setText(title);
        dialog = new LoadingDialog(this, "");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String callbackTitle) {
                super.onReceivedTitle(view, callbackTitle);
                showTitle(callbackTitle);
            }
        });
        // The flag is inserted as text, so a missing FLAG extra produces startWeb('null').
        ScriptWebViewClient webViewClient = new ScriptWebViewClient("javascript: startWeb('" + flag + "')") {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // API < 23: 主文档在线加载失败 → 回退到本地
                if (Build.VERSION.SDK_INT < 23 && failingUrl != null && failingUrl.equals(view.getUrl())) {
                    fallbackToLocal(view);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP 4xx/5xx → 回退到本地
                if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                    fallbackToLocal(view);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL 错误 → 安全起见，取消连接并回退到本地
                AppLogger.instance.logError("WebViewActivity", "Online URL SSL error, falling back to local asset: " + error, null);
                // Cancelling stops the page load. fallbackToLocal then loads the local copy if one
                // exists and has not been used yet.
                handler.cancel();
                fallbackToLocal(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // API 23+: 主文档加载失败 → 回退到本地
                if (Build.VERSION.SDK_INT >= 23 && request.isForMainFrame()) {
                    fallbackToLocal(view);
                }
            }
        };
        binding.webView.setWebViewClient(webViewClient);
        // The bridge is registered before loadUrl, so the first page can already call
        // window.JSBridge.
        binding.webView.addJavascriptInterface(createJsBridge(), jsInterfaceName);
        binding.webView.loadUrl(url);
        binding.webView.evaluateJavascript("javascript: startWeb('" + flag + "')", value -> {
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interface and both clients are removed, and the view is taken out of the root
        // layout, before destroy() releases the WebView.
        binding.webView.evaluateJavascript("javascript: startWeb('" + flag + "')", null);
        binding.webView.removeJavascriptInterface(jsInterfaceName);
        binding.webView.removeAllViews();
        binding.webView.clearView();
        binding.webView.clearHistory();
        binding.webView.setWebViewClient(null);
        binding.webView.setWebChromeClient(null);
        binding.getRoot().removeView(binding.webView);
        binding.webView.destroy();
    }
}
