/*
 * Combines several WebView callback clients into one, so that a single WebView can feed the same
 * events to more than one listener. Each wrap method takes an array of possibly-null clients and
 * returns an anonymous subclass that loops over that array in index order on every overridden
 * call. Null slots are skipped, so array order alone sets which client sees an event first and
 * which one wins a decision. Void callbacks reach each non-null client in turn. Boolean callbacks
 * use any and stop at the first true, and callbacks that return an object take the first non-null
 * result.
 */
package com.iflytek.home.sdk.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Holds no state of its own; every wrapper it returns keeps a reference to the array it was given,
 * so later writes into that array change which clients get future callbacks.
 */
object ClientWrapper {
    // Forwards every callback to all non-null clients; boolean callbacks stop at the first client that handles them.
    fun wrapWebViewClient(clients: Array<WebViewClient?>): WebViewClient {
        // The returned client captures the array itself rather than a copy, and is the only object
        // the WebView needs to hold.
        return object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                // Index order matters: with clients [a, null, b], a runs first, the null slot is
                // passed over, then b runs.
                clients.forEach { client ->
                    client?.let {
                        it.doUpdateVisitedHistory(view, url, isReload)
                    }
                }
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                // The try wraps the whole loop, so an exception thrown by client i skips every
                // client after i for this event and is not passed on to the WebView.
                try {
                    clients.forEach { client ->
                        client?.let {
                            it.onFormResubmission(view, dontResend, resend)
                        }
                    }
                } catch (_: Exception) {
                }

            }

            override fun onLoadResource(view: WebView?, url: String?) {
                clients.forEach { client ->
                    client?.let {
                        it.onLoadResource(view, url)
                    }
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                // Below API 23 no client is called at all for this event; the base method is not
                // invoked either.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    clients.forEach { client ->
                        client?.let {
                            it.onPageCommitVisible(view, url)
                        }
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                clients.forEach { client ->
                    client?.let {
                        it.onPageFinished(view, url)
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                clients.forEach { client ->
                    client?.let {
                        it.onPageStarted(view, url, favicon)
                    }
                }
            }

            override fun onReceivedClientCertRequest(
                view: WebView?,
                request: ClientCertRequest?
            ) {
                // The same ClientCertRequest object goes to every non-null client, and the wrapper
                // itself neither proceeds, ignores nor cancels it.
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedClientCertRequest(view, request)
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // This is the request-based overload; below API 23 it forwards nothing, and only
                // the url-based overload further down reaches the clients.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    clients.forEach { client ->
                        client?.let {
                            it.onReceivedError(view, request, error)
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // The older url-based error overload is forwarded on every API level without a
                // version check.
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedError(view, errorCode, description, failingUrl)
                    }
                }
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // Each non-null client receives the same HttpAuthHandler, so any of them can
                // answer it; the wrapper adds no answer of its own.
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedHttpAuthRequest(view, handler, host, realm)
                    }
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Below API 23 HTTP error responses are not forwarded to any client.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    clients.forEach { client ->
                        client?.let {
                            it.onReceivedHttpError(view, request, errorResponse)
                        }
                    }
                }
            }

            override fun onReceivedLoginRequest(
                view: WebView?,
                realm: String?,
                account: String?,
                args: String?
            ) {
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedLoginRequest(view, realm, account, args)
                    }
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Every non-null client receives the same SslErrorHandler in array order; the
                // wrapper does not itself proceed or cancel.
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedSslError(view, handler, error)
                    }
                }
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // Below API 26 the base class decides the result and no client is asked; from API
                // 26 the result is true as soon as one client claims the crash.
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    super.onRenderProcessGone(view, detail)
                } else clients.any { client ->
                    client?.let {
                        it.onRenderProcessGone(view, detail)
                    } ?: false
                }

            }

            override fun onSafeBrowsingHit(
                view: WebView?,
                request: WebResourceRequest?,
                threatType: Int,
                callback: SafeBrowsingResponse?
            ) {
                // Safe Browsing hits are forwarded only from API 27; on older levels this override
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    clients.forEach { client ->
                        client?.let {
                            it.onSafeBrowsingHit(view, request, threatType, callback)
                        }
                    }
                }
            }

            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                clients.forEach { client ->
                    client?.let {
                        it.onScaleChanged(view, oldScale, newScale)
                    }
                }
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                clients.forEach { client ->
                    client?.let {
                        it.onTooManyRedirects(view, cancelMsg, continueMsg)
                    }
                }
            }

            override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
                clients.forEach { client ->
                    client?.let {
                        it.onUnhandledKeyEvent(view, event)
                    }
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // The first non-null response wins and later clients are not asked; for [a, b]
                // where a returns null and b returns a response, b's response is served. If every
                // client returns null, or every slot is null, the result is null.
                return clients.firstNotNullOfOrNull { client ->
                    client?.let {
                        it.shouldInterceptRequest(view, request)
                    }
                }
            }

            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                // A null client counts as false through the elvis, so an all-null or empty array
                // yields false.
                return clients.any { client ->
                    client?.let {
                        it.shouldOverrideKeyEvent(view, event)
                    } ?: false
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Below API 24 the request-based overload defers to the base class and no client's
                // request-based method is called.
                return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    // The first client that returns true consumes the navigation, and clients
                    // after it are not consulted for this request.
                    clients.any { client ->
                        client?.let {
                            it.shouldOverrideUrlLoading(view, request)
                        } ?: false
                    }
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                // Same first-non-null rule as the request-based overload, applied to each client's
                // url-based method.
                return clients.firstNotNullOfOrNull { client ->
                    client?.let {
                        it.shouldInterceptRequest(view, url)
                    }
                }
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // This url-based overload is polled on every API level, separately from the
                // request-based one; each client's own base class decides how its two overloads
                // relate.
                return clients.any { client ->
                    client?.let {
                        it.shouldOverrideUrlLoading(view, url)
                    } ?: false
                }
            }

        }
    }

    // Forwards every callback to all non-null clients; boolean callbacks stop at the first client that handles them.
    fun wrapWebChromeClient(clients: Array<WebChromeClient?>): WebChromeClient {
        // Mirrors the web view client wrapper, with the same array-order, null-skipping and
        // first-true rules for the chrome callbacks.
        return object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                // The first non-null poster bitmap from the clients is used; if none supplies one,
                // the base class result is returned.
                return clients.firstNotNullOfOrNull { client ->
                    client?.let {
                        it.defaultVideoPoster
                    }
                } ?: super.getDefaultVideoPoster()
            }

            override fun getVideoLoadingProgressView(): View? {
                // The first client that offers a progress view wins; otherwise the base class view
                // is returned.
                return clients.firstNotNullOfOrNull { client ->
                    client?.let {
                        it.videoLoadingProgressView
                    }
                } ?: super.getVideoLoadingProgressView()
            }

            override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                // Only the first non-null client is asked for visited history; any clients after
                // it never see this call.
                clients.firstOrNull {
                    it != null
                }?.let {
                    it.getVisitedHistory(callback)
                } ?: super.getVisitedHistory(callback)
            }

            override fun onCloseWindow(window: WebView?) {
                clients.forEach { client ->
                    client?.let {
                        it.onCloseWindow(window)
                    }
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // The first client that returns true consumes the console message; clients after
                // it do not receive it, while clients before it that returned false already did.
                return clients.any { client ->
                    client?.let {
                        it.onConsoleMessage(consoleMessage)
                    } ?: false
                }
            }

            override fun onConsoleMessage(
                message: String?,
                lineNumber: Int,
                sourceID: String?
            ) {
                // The deprecated three-argument overload goes to every non-null client with no
                // short-circuit.
                clients.forEach { client ->
                    client?.let {
                        it.onConsoleMessage(message, lineNumber, sourceID)
                    }
                }
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // resultMsg is meant for a single window, and any stops at the first client that
                // returns true, so later clients are not offered the same message.
                return clients.any { client ->
                    client?.let {
                        it.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    } ?: false
                }
            }

            override fun onExceededDatabaseQuota(
                url: String?,
                databaseIdentifier: String?,
                quota: Long,
                estimatedDatabaseSize: Long,
                totalQuota: Long,
                quotaUpdater: WebStorage.QuotaUpdater?
            ) {
                // The same QuotaUpdater is handed to every non-null client in array order; the
                // wrapper makes no update itself.
                clients.forEach { client ->
                    client?.let {
                        it.onExceededDatabaseQuota(
                            url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater
                        )
                    }
                }
            }

            override fun onGeolocationPermissionsHidePrompt() {
                clients.forEach { client ->
                    client?.let {
                        it.onGeolocationPermissionsHidePrompt()
                    }
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Every non-null client receives the same geolocation callback, so any of them can
                // answer it for this origin.
                clients.forEach { client ->
                    client?.let {
                        it.onGeolocationPermissionsShowPrompt(origin, callback)
                    }
                }
            }

            override fun onHideCustomView() {
                clients.forEach { client ->
                    client?.let {
                        it.onHideCustomView()
                    }
                }
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // A false overall result comes back only if every client declined or every slot
                // was null; the first true ends the loop.
                return clients.any { client ->
                    client?.let {
                        it.onJsAlert(view, url, message, result)
                    } ?: false
                }
            }

            override fun onJsBeforeUnload(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Same first-true rule as the alert hook: one client taking the before-unload
                // dialog hides it from later clients.
                return clients.any { client ->
                    client?.let {
                        it.onJsBeforeUnload(view, url, message, result)
                    } ?: false
                }
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // For [a, b] where a returns false and b returns true, both run and the result is
                // true.
                return clients.any { client ->
                    client?.let {
                        it.onJsConfirm(view, url, message, result)
                    } ?: false
                }
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                // Clients are polled in order until one claims the prompt; the JsPromptResult is
                // shared by every client that gets polled.
                return clients.any { client ->
                    client?.let {
                        it.onJsPrompt(view, url, message, defaultValue, result)
                    } ?: false
                }
            }

            override fun onJsTimeout(): Boolean {
                // With an empty array or only null slots this returns false, because any over no
                // true values is false.
                return clients.any { client ->
                    client?.let {
                        it.onJsTimeout()
                    } ?: false
                }
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // The same PermissionRequest reaches every non-null client; the wrapper neither
                // grants nor denies it.
                clients.forEach { client ->
                    client?.let {
                        it.onPermissionRequest(request)
                    }
                }
            }

            override fun onPermissionRequestCanceled(request: PermissionRequest?) {
                clients.forEach { client ->
                    client?.let {
                        it.onPermissionRequestCanceled(request)
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress values are passed through unchanged to every non-null client.
                clients.forEach { client ->
                    client?.let {
                        it.onProgressChanged(view, newProgress)
                    }
                }
            }

            override fun onReachedMaxAppCacheSize(
                requiredStorage: Long,
                quota: Long,
                quotaUpdater: WebStorage.QuotaUpdater?
            ) {
                // Every non-null client receives the same QuotaUpdater along with the unchanged
                // storage figures.
                clients.forEach { client ->
                    client?.let {
                        it.onReachedMaxAppCacheSize(
                            requiredStorage, quota, quotaUpdater
                        )
                    }
                }
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedIcon(view, icon)
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedTitle(view, title)
                    }
                }
            }

            override fun onReceivedTouchIconUrl(
                view: WebView?,
                url: String?,
                precomposed: Boolean
            ) {
                clients.forEach { client ->
                    client?.let {
                        it.onReceivedTouchIconUrl(view, url, precomposed)
                    }
                }
            }

            override fun onRequestFocus(view: WebView?) {
                clients.forEach { client ->
                    client?.let {
                        it.onRequestFocus(view)
                    }
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // Each non-null client receives the same custom view and CustomViewCallback in
                // array order.
                clients.forEach { client ->
                    client?.let {
                        it.onShowCustomView(view, callback)
                    }
                }
            }

            override fun onShowCustomView(
                view: View?,
                requestedOrientation: Int,
                callback: CustomViewCallback?
            ) {
                // The overload with an orientation argument is forwarded on its own, separately
                // from the two-argument one above.
                clients.forEach { client ->
                    client?.let {
                        it.onShowCustomView(view, requestedOrientation, callback)
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // any stops at the first client that returns true, so clients after it are never
                // asked to show a chooser for this request.
                return clients.any { client ->
                    client?.let {
                        it.onShowFileChooser(
                            webView, filePathCallback, fileChooserParams
                        )
                    } ?: false
                }
            }


        }
    }


}
