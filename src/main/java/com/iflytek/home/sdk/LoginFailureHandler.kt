/*
 * Bridge handler that turns a login-failure message into a call on the login callback registered
 * under this WebView's tag.
 */
package com.iflytek.home.sdk

import com.google.gson.JsonParser
import com.iflytek.home.sdk.webview.BridgeHandler
import com.iflytek.home.sdk.webview.CallBackFunction
import com.iflytek.home.sdk.webview.WebViewWrapper

internal class LoginFailureHandler(private val wrapper: WebViewWrapper) :
    BridgeHandler {
    override fun handler(data: String, function: CallBackFunction) {
        val tag = wrapper.tag

        // Without a tag there is no registered callback, so the message is ignored.
        if (tag != null) {
            val callback = IFlyHome.tagLoginCallbackMap[tag]
            val json = JsonParser().parse(data)

            val type = json.asJsonObject["type"].asInt
            // Type 0 reports failure code 1 with no error, and any other type reports code 2 with
            // a config error; a missing type field throws.
            if (type != 0) {
                callback?.onLoginFailed(2, Throwable("Config not right."))
            } else {
                callback?.onLoginFailed(1, null)
            }
        }

    }
}
