/*
 * Bridge handler that asks the host Activity for the record-audio permission when it is missing;
 * it never answers the callback, so the caller learns nothing of the outcome.
 */
package com.iflytek.home.sdk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import com.iflytek.home.sdk.webview.BridgeHandler
import com.iflytek.home.sdk.webview.CallBackFunction

internal class AudioPermissionHandler(private val webView: WebView) : BridgeHandler {
    override fun handler(data: String, function: CallBackFunction) {
        // Below API 23 the permission is granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (webView.context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                val context = webView.context
                if (context is Activity) {
                    // The result arrives in that Activity's onRequestPermissionsResult under
                    // request code 1000.
                    context.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1000)
                }
            }
        }
    }
}
