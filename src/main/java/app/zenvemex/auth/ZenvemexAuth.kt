/*
 * Builds three requests from form parameters and the ZenvemexConfig URLs and passes each to
 * HttpClientHelper.enqueueRequest. A ResponseCallback2 gives the caller's listener the response
 * parsed as the matching result class. The device permission and client-credentials token requests
 * pass no headers, while the user token request sends the caller's token in an Authorization
 * header.
 */
package app.zenvemex.auth

import app.config.ZenvemexConfig
import app.net.http.FormParams
import app.net.http.HttpClientHelper
import app.net.http.RequestBuilder
import app.net.http.ResponseCallback2
import app.net.http.ResultListener
import com.veldevio.lib_base.ft_zenvemex.model.AccessTokenResult
import com.veldevio.lib_base.ft_zenvemex.model.DevicePermissionResult
import com.veldevio.lib_base.ft_zenvemex.model.UserTokenResult

object ZenvemexAuth {
    fun requestDevicePermission(deviceID: String, listener: ResultListener) {
        // The device ID goes into a JSON object under the user_ivs_all key, with a trailing
        // newline, and is sent as scope_data next to scope user_ivs_all.
        val scopeData = "{\"user_ivs_all\": {\"device_id\": \"$deviceID\"}}\n"
        val params = FormParams().apply {
            add("client_id", ZenvemexConfig.productKey)
            add("scope", "user_ivs_all")
            add("scope_data", scopeData)
        }
        HttpClientHelper.enqueueRequest(
            RequestBuilder.build(ZenvemexConfig.deviceCodeUrl, null, params),
            ResponseCallback2(listener, DevicePermissionResult::class.java)
        )
    }

    fun requestAccessToken(listener: ResultListener) {
        val params = FormParams().apply {
            add("grant_type", "client_credentials")
            add("client_id", ZenvemexConfig.clientId)
            add("client_secret", ZenvemexConfig.clientSecret)
        }
        HttpClientHelper.enqueueRequest(
            RequestBuilder.build(ZenvemexConfig.tokenUrl, null, params),
            ResponseCallback2(listener, AccessTokenResult::class.java)
        )
    }

    fun requestUserToken(token: String, listener: ResultListener) {
        // For example, a token abc becomes the header value Bearer abc.
        val bearerToken = "Bearer $token"
        val headers = FormParams()
        headers.add("Authorization", bearerToken)
        val params = FormParams()
        params.add("thirdparty_id", "YOUR_THIRDPARTY_ID")
        HttpClientHelper.enqueueRequest(
            RequestBuilder.build(
                ZenvemexConfig.appTokenUrl,
                headers,
                params
            ),
            ResponseCallback2(listener, UserTokenResult::class.java)
        )
    }
}
