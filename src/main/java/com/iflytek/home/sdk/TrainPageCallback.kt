/*
 * Reports training progress to the caller through a bridge callback: page finish sends status 1, a
 * training error sends status 0 with its code, and finished results are dropped.
 */
package com.iflytek.home.sdk

import android.webkit.WebView
import com.google.gson.JsonObject
import com.iflytek.home.sdk.webview.CallBackFunction
import app.web.TrainCallback

internal class TrainPageCallback(
    private val function: CallBackFunction,
    private val pageFinish: () -> Unit,
    private val webView: WebView
) : TrainCallback {
    override fun onPageFinish() {
        pageFinish()
        // The status reply goes out 500 ms after pageFinish runs, posted on the WebView's UI
        // thread.
        webView.postDelayed({
            val responseData = JsonObject()
            responseData.addProperty("status", 1)
            function.onCallBack(responseData.toString())
        }, 500)
    }

    override fun onTrainError(errorCode: String, errorDescription: String) {
        val responseData = JsonObject()
        responseData.addProperty("status", 0)
        responseData.addProperty("errorCode", errorCode)
        // The error description is not sent, only the code.
        function.onCallBack(responseData.toString())
    }

    override fun onTrainFinish(results: List<String>) {

    }
}
