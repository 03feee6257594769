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
import kotlinx.coroutines.internal.SntpClient
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.InetAddress

class TrueTimeImpl(
    @JvmField val params: TrueTimeParameters,
    @JvmField val listener: TrueTimeEventListener = TrueTimeEventListener(),
) {
    /** The SNTP client; its roundTripDelay gives an answer's round-trip delay. */
    @JvmField val sntpClient = SntpClient(params.connectionTimeoutInMillis)
    private val keeper = TimeKeeper(sntpClient, listener)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + SyncExceptionHandler(this))

    /** Starts syncing: once now, then again every sync interval while hosts answer. */
    fun sync(): Job = scope.launch {
        while (isActive) {
            keeper.ntpResult.set(syncOnce())
            delay(params.syncIntervalInMillis)
        }
    }

    /** Network time in ms once a sync has succeeded, otherwise the device clock. */
    fun now(): Long {
        val answer = keeper.ntpResult.get() ?: return System.currentTimeMillis()
        return answer[SntpClient.RESPONSE_TIME] + sntpClient.clockOffset(answer) + (SystemClock.elapsedRealtime() - answer[SntpClient.RESPONSE_TICKS])
    }

    private fun syncOnce(): LongArray {
        var lastError: Throwable? = null
        for (host in params.ntpHostPool) {
            val name = host.substringBeforeLast(':')
            val port = host.substringAfterLast(':', "123").toInt()
            val addresses = runCatching { InetAddress.getAllByName(name) }.onFailure { lastError = it }.getOrDefault(emptyArray())
            val answers = addresses.mapNotNull { address ->
                (0 until params.retryCountAgainstSingleIp).firstNotNullOfOrNull {
                    runCatching { sntpClient.requestTime(address, port, params) }.onFailure { e -> lastError = e }.getOrNull()
                }
            }
            answers.minWithOrNull(RoundTripDelayComparator(this))?.let { return it }
        }
        throw IllegalStateException("no time server answered", lastError)
    }
}
