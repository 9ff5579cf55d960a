/*
 * Bridge handler that, once the record-audio permission is held, stores the request data and
 * callback under a fresh tag in IFlyHome.tagConfigMap and asks the host to open a new page for
 * that tag. The map entry is written before openNewPage, so the tag already resolves when the host
 * acts on it.
 */
package com.iflytek.home.sdk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import com.iflytek.home.sdk.callback.IFlyHomeCallback
import com.iflytek.home.sdk.webview.BridgeHandler
import com.iflytek.home.sdk.webview.CallBackFunction
import com.iflytek.home.sdk.webview.RequestConfig

class AudioPermissionPageHandler(private val webView: WebView, private val callback: IFlyHomeCallback) :
    BridgeHandler {
    override fun handler(data: String, function: CallBackFunction) {
        // Below API 23 the permission is granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (webView.context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                val context = webView.context
                if (context is Activity) {
                    context.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1000)
                }
                // The request is dropped here and its callback is never answered; the caller must
                // call again after the user grants permission.
                return
            }
        }
        val tag = IFlyHome.generateTag()
        val config = RequestConfig()
        config.type = "liu_sheng"
        config.data = data
        config.function = function
        IFlyHome.tagConfigMap[tag] = config

        callback.openNewPage(tag)
    }
}
