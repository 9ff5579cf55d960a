package com.veldevio.kshealth.loginlib.network

import android.os.Handler
import android.os.Looper
import callback.ResultListener
import com.google.gson.Gson
import com.veldevio.kshealth.loginlib.model.AccessToken
import com.veldevio.kshealth.loginlib.model.Result
import com.veldevio.lib_base.ft_base.net.Api
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * The API test console's client: each call goes to the app's server with the token it is given
 * and answers on the main thread, a Result or AccessToken on success, the error text otherwise.
 */
object MessageCenter {

    private val client = OkHttpClient()
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())
    private val json = "application/json; charset=utf-8".toMediaType()

    /**
     * The test server's code request: it sends the login code as the app's request does and
     * answers it in msg, which the console keeps as the code its login sends.
     */
    private const val TEST_VERIFICATION_CODE = "/openapi/mobile/send/testVerificationCode"

    fun getShortMessage(phone: String, listener: ResultListener) {
        val body = mapOf("receivingAccount" to phone, "sendType" to "SMS", "businessType" to "1")
        send(post(TEST_VERIFICATION_CODE, gson.toJson(body).toRequestBody(json)), Result::class.java, listener)
    }

    fun login(phone: String, code: String, listener: ResultListener) {
        val path = Api.LOGIN_PHONE_CODE.replace("{code}", code).replace("{phone}", phone)
        send(post(path, FormBody.Builder().build()), AccessToken::class.java, listener)
    }

    fun logout(token: String, listener: ResultListener) {
        send(request(Api.LOGOUT_ACCOUNT, token).delete().build(), Result::class.java, listener)
    }

    /** The speaker cloud's user token comes from the speaker's own service, not from this server. */
    fun getUserToken(token: String, listener: ResultListener) {
        main.post { listener.onFailure("The speaker cloud token is issued by the speaker's service") }
    }

    fun refreshToken(refreshToken: String, listener: ResultListener) {
        val form = FormBody.Builder().add("refresh_token", refreshToken).add("scope", "server").build()
        send(post(Api.REFRESH_TOKEN, form), AccessToken::class.java, listener)
    }

    fun unregisterUser(id: String, token: String, listener: ResultListener) {
        val body = gson.toJson(mapOf("userId" to id)).toRequestBody(json)
        send(request(Api.WRITEOFF_ACCOUNT, token).delete(body).build(), Result::class.java, listener)
    }

    private fun request(path: String, token: String?): Request.Builder {
        val builder = Request.Builder().url(Api.BASE_URL + path)
        if (!token.isNullOrEmpty()) builder.header("Authorization", "Bearer $token")
        return builder
    }

    private fun post(path: String, body: RequestBody): Request = request(path, null).post(body).build()

    private fun <T> send(request: Request, type: Class<T>, listener: ResultListener) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.onFailure(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.body?.string().orEmpty()
                main.post {
                    if (response.isSuccessful) {
                        listener.onSuccess(gson.fromJson(text, type))
                    } else {
                        listener.onFailure(text)
                    }
                }
            }
        })
    }
}
