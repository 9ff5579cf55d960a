/*
 * Stand-in for the speaker SDK's cookie-removal callback (the SDK core is not published), written
 * from RevokeCallback: the WebView cookies of a revoked login are gone; nothing more to do.
 */
package com.iflytek.home.sdk

import android.webkit.ValueCallback

object CookieRemoveCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
    }
}
