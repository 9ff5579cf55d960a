/*
 * Retrofit callback for a revoke request: on a successful response it clears the credential for
 * the current login way and wipes WebView cookies, then hands every response to the
 * ResponseCallback.
 */
package com.iflytek.home.sdk

import android.webkit.CookieManager
import com.iflytek.home.sdk.callback.ResponseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RevokeCallback(private val callback: ResponseCallback) :
    Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        t.printStackTrace()
        callback.onFailure(call, t)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            // Only STANDARD and CUSTOM_TOKEN are handled; any other login way keeps its
            // credential.
            if (IFlyHome.loginWay == IFlyHome.LoginWay.STANDARD) {
                IFlyHome.removeToken()
            } else if (IFlyHome.loginWay == IFlyHome.LoginWay.CUSTOM_TOKEN) {
                IFlyHome.customToken = null

            }
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Cookie removal is asynchronous and reports to CookieRemoveCallback, so cookies may
            // still exist when the response is forwarded below.
            cookieManager.removeAllCookies(CookieRemoveCallback)
        }
        callback.onResponse(response)
    }
}
