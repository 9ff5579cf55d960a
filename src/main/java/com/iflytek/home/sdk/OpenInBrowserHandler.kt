/*
 * Bridge handler that reads the url field from the JSON payload and offers it to the system
 * chooser, using the context held in IFlyHome.softReference.
 */
package com.iflytek.home.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonParser
import com.iflytek.home.sdk.webview.BridgeHandler
import com.iflytek.home.sdk.webview.CallBackFunction

class OpenInBrowserHandler : BridgeHandler {
    override fun handler(data: String, function: CallBackFunction) {
        val json = JsonParser().parse(data)
        val url = json.asJsonObject["url"].asString
        val contextReference = IFlyHome.softReference
        // If the reference is unset or its context was collected, nothing starts and the callback
        // is never answered.
        if (contextReference != null) {
            val context = contextReference.get() as? Context
            context?.apply {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                val choose = Intent.createChooser(intent, "从浏览器打开")
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                choose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(choose)
                // The empty object only confirms that the chooser was launched, not that any app
                // opened the link.
                function.onCallBack("{}")
            }
        }
    }
}
