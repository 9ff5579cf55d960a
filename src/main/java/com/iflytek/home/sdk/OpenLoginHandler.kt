/*
 * Bridge handler that starts IFlyHome.openLogin with a callback that ignores success and failure
 * and only forwards openNewPage to the host's callback.
 */
package com.iflytek.home.sdk

import com.iflytek.home.sdk.callback.IFlyHomeCallback
import com.iflytek.home.sdk.callback.IFlyHomeLoginCallback
import com.iflytek.home.sdk.webview.BridgeHandler
import com.iflytek.home.sdk.webview.CallBackFunction

internal class OpenLoginHandler(private val callback: IFlyHomeCallback) : BridgeHandler {
    override fun handler(data: String, function: CallBackFunction) {
        // The bridge callback is never answered, whatever the login outcome.
        IFlyHome.openLogin(object : IFlyHomeLoginCallback {
            override fun onLoginFailed(type: Int, error: Throwable?) {


            }

            override fun onLoginSuccess() {

            }

            override fun openNewPage(tag: String): Boolean {
                callback.openNewPage(tag)
                // Always reports the page request as handled.
                return true
            }

        })

    }
}
