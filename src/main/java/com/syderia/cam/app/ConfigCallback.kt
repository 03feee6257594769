/*
 * Bridges an OkHttp call to a suspended caller. The continuation resumes with true only when the
 * response succeeds, parses into a non-empty map of Sku lists, and that map is stored in
 * Pay.ownedProducts. Every other outcome resumes with false.
 */
package com.syderia.cam.app

import com.tools.pay.Pay
import com.syderia.common.ext.GsonHolder
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.pay.Sku

/**
 * OkHttp Callback：解析 JSON，校验非空后写入 Pay.ownedProducts 并 resume(true)，否则 resume(false)。
 */
class ConfigCallback(
    private val cont: CancellableContinuation<Boolean>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Each resume checks isActive first, so a caller that was already cancelled is not
        // resumed.
        if (cont.isActive) cont.resume(false)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            // The body is never read on this path, so the response is closed explicitly.
            response.close()
            if (cont.isActive) cont.resume(false)
            return
        }
        try {
            // A missing body becomes "". Gson parses that to null, the cast then throws, and the
            // catch resumes with false.
            val json = response.body?.string().orEmpty()
            val map = GsonHolder.gson.fromJson(
                json,
                SkuMapToken().type,
            ) as Map<String, List<Sku>>
            if (map.isEmpty()) {
                if (cont.isActive) cont.resume(false)
                return
            }
            Pay.logger?.invoke("Pay: setSkuPageConfig $map")
            Pay.ownedProducts = map
            if (cont.isActive) cont.resume(true)
        } catch (e: Throwable) {
            // Network-read, JSON and cast errors all end here and resolve to false.
            if (cont.isActive) cont.resume(false)
        }
    }
}
