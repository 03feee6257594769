package com.syderia.cam.app

import appconfig.AppSettings
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request

/** Fetches the remote SKU config from the configured address; true once it is in Pay. */
object ConfigLoader {
    suspend fun loadConfig(): Boolean {
        val url = AppSettings.getInstance().configUrl
        if (url.isEmpty()) return false
        return suspendCancellableCoroutine { cont ->
            val call = NetworkHolder.httpClient.newCall(Request.Builder().url(url).get().build())
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(ConfigCallback(cont))
        }
    }
}
