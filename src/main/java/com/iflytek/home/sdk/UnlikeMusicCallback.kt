/*
 * Adapts a Retrofit string callback to a ResponseCallback, forwarding failures and responses
 * without change.
 */
package com.iflytek.home.sdk

import com.iflytek.home.sdk.callback.ResponseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UnlikeMusicCallback(private val callback: ResponseCallback) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        callback.onFailure(call, t)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Responses with error HTTP codes also arrive here, so the receiver must check them.
        callback.onResponse(response)
    }
}
