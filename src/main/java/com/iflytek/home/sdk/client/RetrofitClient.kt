/*
 * Builds one Retrofit instance over an OkHttp client that adds a bearer token to each request and
 * reports 401 responses, then hands out API proxies that are created once and reused. initRetrofit
 * must run before createApi, because retrofit is lateinit and reading it earlier throws. The
 * interceptors run in the order they are added: the token header is set on the way out, and the
 * 401 check runs on the response.
 */
package com.iflytek.home.sdk.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.iflytek.home.sdk.callback.TokenExpiredCallback
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitClient(
        val context: Context,
        private val getToken: () -> String?
) : Client {

    /**
     * Cache of API proxies keyed by interface class, so each interface gets at most one proxy.
     */
    private val apis = hashMapOf<Class<*>, Any>()
    private lateinit var retrofit: Retrofit

    private var tokenExpiredCallback: TokenExpiredCallback? = null

    internal val handler: Handler = Handler(Looper.getMainLooper())

    fun setTokenExpiredCallback(tokenExpiredCallback: TokenExpiredCallback?) {
        this.tokenExpiredCallback = tokenExpiredCallback
    }

    private fun getNetworkInterceptor(): Interceptor {
        return Interceptor { chain ->
            val token = getToken()
            var request = chain.request()
            // A null or empty token sends the request unchanged; otherwise the token is trimmed,
            // so " abc " becomes "Bearer abc".
            if (token?.isNotEmpty() == true) {
                request = request.newBuilder()
                        .header("Authorization", "Bearer ${token.trim()}")
                        .build()
            }
            return@Interceptor chain.proceed(request)
        }
    }

    private fun getTokenExpiredInterceptor(): Interceptor {
        return Interceptor { chain ->
            val proceed = chain.proceed(chain.request())
            // The response is still returned to the caller, and the callback runs later on the
            // main looper; with no callback set, nothing happens.
            if (proceed.code() == 401) {
                // Notify on the main thread
                handler.post { tokenExpiredCallback?.onTokenExpired() }
            }
            return@Interceptor proceed
        }
    }

    override fun <T> createApi(clazz: Class<out T>): T {
        if (!apis.containsKey(clazz)) {
            apis[clazz] = retrofit.create(clazz) as Any
        }

        return apis[clazz] as T
    }

    override fun initRetrofit() {
        val ib = OkHttpClient.Builder()
        ib.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .pingInterval(1, TimeUnit.SECONDS)
                .addInterceptor(getNetworkInterceptor())
                .addInterceptor(getTokenExpiredInterceptor())

        val ibClient = ib.build()

        retrofit = Retrofit.Builder()
                .baseUrl("https://smart-speaker.example")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(ibClient)
                .build()
    }
}
