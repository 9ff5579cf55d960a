package com.veldevio.lib_base.ft_base.net

import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ssl.SslContextUtil
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The Retrofit services of the app, all on Api.BASE_URL. Every request carries the logged-in
 * user's token (Authorization: Bearer, unless the request sets its own Authorization) and the
 * device language (Accept-Language). A 401 answer to any request but the OAuth token grants
 * opens the token-expired screen.
 */
object DeviceDataService {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(Api.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Api.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(Api.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .sslSocketFactory(SslContextUtil.getSslSocketFactory(), SslContextUtil.getTrustManager())
            .addInterceptor(Interceptor { chain ->
                val builder = chain.request().newBuilder()
                    .header("Accept-Language", Locale.getDefault().toLanguageTag())
                val token = LoginImpl.getInstance().getToken()
                if (!token.isNullOrEmpty() && chain.request().header("Authorization") == null) {
                    builder.header("Authorization", "Bearer $token")
                }
                chain.proceed(builder.build()).also {
                    if (it.code == 401 && !chain.request().url.encodedPath.startsWith("/auth/")) {
                        ARouter.getInstance().build("/ft_home/view/TokenTimeOutActivity").navigation()
                    }
                }
            })
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Api.BASE_URL)
            .client(client)
            // Call callbacks on the main thread, as Retrofit does on Android (it only detects
            // Android by the Dalvik VM's name)
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun <T> getApi(service: Class<T>): T = retrofit.create(service)

    inline fun <reified T> getApi(): T = getApi(T::class.java)

    val loginApi: ApiService by lazy { getApi(ApiService::class.java) }

    val oxy6888Api: Oxy6888Api by lazy { getApi(Oxy6888Api::class.java) }

    val downloadApi: DownloadApi by lazy { getApi(DownloadApi::class.java) }

    val apkDownloadApi: FileDownloadApi by lazy { getApi(FileDownloadApi::class.java) }

    val zenveMexApi: ZenveMexApi by lazy { getApi(ZenveMexApi::class.java) }

    private val dataApi: DeviceDataApi by lazy { getApi(DeviceDataApi::class.java) }

    fun getDeviceDataApi(): DeviceDataApi = dataApi
}
