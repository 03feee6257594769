/*
 * Holds one shared OkHttpClient with 10-second timeouts and retry on connection failure. Its
 * connection specs allow TLS 1.2, 1.1 or 1.0 with all enabled cipher suites, or plain HTTP.
 */
package com.syderia.cam.app

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/** 共享 HTTP 客户端 */
object NetworkHolder {
    /**
     * The lazy delegate is synchronized by default, so concurrent first accesses still build one
     * client.
     */
    val httpClient: OkHttpClient by lazy {
        val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        val cleartext = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(spec, cleartext))
            .build()
    }
}
