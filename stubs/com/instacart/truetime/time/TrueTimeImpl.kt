// Stand-in for TrueTime (com.instacart.truetime), which is not served here: a small SNTP client
// (RFC 4330, over UDP) that asks the hosts in the parameters for the time, keeps the answer with
// the shortest round trip, and tells the listener when no host answers. A host may be written
// "name:port"; without a port it is 123.
package com.instacart.truetime.time

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.pzwmh
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.InetAddress

typealias TrueTimeParameters = pzwmd_2

class TrueTimeImpl(
    @JvmField val params: TrueTimeParameters,
    @JvmField val pzwmb: pzwmdz.pzwmb_2 = pzwmdz.pzwmb_2(),
) {
    /** The SNTP client; its pzwmb gives an answer's round-trip delay. */
    @JvmField val pzwmc = pzwmh(params.pzwma)
    private val keeper = pzwma(pzwmc, pzwmb)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + pzwmc_2(this))

    /** Starts syncing: once now, then again every sync interval while hosts answer. */
    fun pzwme(): Job = scope.launch {
        while (isActive) {
            keeper.pzwmc.set(syncOnce())
            delay(params.pzwmg)
        }
    }

    /** Network time in ms once a sync has succeeded, otherwise the device clock. */
    fun now(): Long {
        val answer = keeper.pzwmc.get() ?: return System.currentTimeMillis()
        return answer[pzwmh.RESPONSE_TIME] + pzwmc.pzwmc(answer) + (SystemClock.elapsedRealtime() - answer[pzwmh.RESPONSE_TICKS])
    }

    private fun syncOnce(): LongArray {
        var lastError: Throwable? = null
        for (host in params.pzwmb) {
            val name = host.substringBeforeLast(':')
            val port = host.substringAfterLast(':', "123").toInt()
            val addresses = runCatching { InetAddress.getAllByName(name) }.onFailure { lastError = it }.getOrDefault(emptyArray())
            val answers = addresses.mapNotNull { address ->
                (0 until params.pzwmc).firstNotNullOfOrNull {
                    runCatching { pzwmc.pzwma(address, port, params) }.onFailure { e -> lastError = e }.getOrNull()
                }
            }
            answers.minWithOrNull(pzwmb_2(this))?.let { return it }
        }
        throw IllegalStateException("no time server answered", lastError)
    }
}
