package com.gartevia.game.core.network

import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The app's one OkHttp client, shared by the translators and the downloads. The setting
 * [SERVER_SETTING] (a system property, e.g. http://127.0.0.1:8080) sends every request to that
 * server instead of its host, keeping path and query.
 */
class HttpClient private constructor() {

    companion object {
        val instance: HttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpClient() }

        const val SERVER_SETTING = "gartevia.server"
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            val server = System.getProperty(SERVER_SETTING)?.let { HttpUrl.parse(it) }
            chain.proceed(
                if (server == null) request
                else request.newBuilder()
                    .url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    .build()
            )
        }
        .build()

    fun getOkHttpClient(): OkHttpClient? = okHttpClient
}
