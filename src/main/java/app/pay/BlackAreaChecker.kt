/*
 * Asks a configured server whether this client's IP is in a black area and keeps the answer in
 * blackResult. checkBlackArea sends one asynchronous GET through the shared, lazily built client.
 * On a parsed answer it hands the result to every waiter queued by addResultCallback, and then to
 * its own callback. Waiters are taken out of the list under the object's lock, so each runs at
 * most once.
 */
package app.pay

import android.os.Build
import appconfig.AppSettings
import com.tools.pay.Pay
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import org.json.JSONObject

internal object BlackAreaChecker {

    /**
     * Built on first use. Only TLS 1.3 and 1.2 are allowed, with 10-second timeouts. Every request
     * passes through ParamSignInterceptor, whose accessToken is the device id read once at build
     * time.
     */
    val httpClient by lazy {
        val modernSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
            TlsVersion.TLS_1_3, TlsVersion.TLS_1_2
        ).build()
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(modernSpec))
        builder.addInterceptor(ParamSignInterceptor().apply {
            accessToken = DeviceInfo.getDeviceId()
        }).build()
    }

    /**
     * Stays null until isRestrictedVendor first runs, then caches its answer for the process.
     */
    private var restrictedVendor: Boolean? = null
    /**
     * Null until a response is parsed; it is only set inside onResponse.
     */
    var blackResult: Boolean? = null
        private set

    /** Waiters for the result (see [addResultCallback]). */
    private val resultCallbacks = mutableListOf<(Boolean) -> Unit>()

    /** Calls back once a check gets a result; a failed check leaves the callback waiting. */
    @Synchronized
    fun addResultCallback(callback: (Boolean) -> Unit) {
        resultCallbacks.add(callback)
    }

    fun isRestrictedVendor(): Boolean {
        if (restrictedVendor == null) {
            // The manufacturer is matched without regard to case, so "HUAWEI" and "Huawei" both
            // count.
            restrictedVendor = "huawei".equals(Build.MANUFACTURER, true)
                    || "wiko".equals(Build.MANUFACTURER, true)
        }
        return restrictedVendor == true
    }

    fun checkBlackArea(callback: ((Boolean?) -> Unit)?) {
        // The server's address is a setting; with none set there is nothing to ask.
        val host = AppSettings.getInstance().blackAreaHost
        if (host.isEmpty()) {
            callback?.invoke(null)
            return
        }
        httpClient.newCall(
            Request.Builder()
                .url("$host/api/v1/client/strategy/ip/belong/black/area")
                .get().build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.invoke(null)
            }
            override fun onResponse(call: Call, response: Response) {
                try {
                    // With no body this returns early, and neither the waiters nor callback are
                    // called.
                    val responseData = response.body?.string() ?: return
                    Pay.logger?.invoke("Pay: query net body = $responseData")
                    // A missing "result" object sets null. A missing "isBlack" throws, is caught,
                    // and keeps the previous value.
                    blackResult = JSONObject(responseData)
                        .optJSONObject("result")?.getBoolean("isBlack")
                } catch (e: Throwable) {
                    // a malformed body leaves the previous result in place
                }
                Pay.logger?.invoke("Pay: query net result = $blackResult")
                // The list is copied and cleared inside the lock, and the waiters run outside it,
                // so a waiter may add another one without deadlock.
                blackResult?.let { result ->
                    synchronized(this@BlackAreaChecker) { resultCallbacks.toList().also { resultCallbacks.clear() } }
                        .forEach { it(result) }
                }
                // This may be a value from an earlier check if this body failed to parse.
                callback?.invoke(blackResult)
            }
        })
    }
}
