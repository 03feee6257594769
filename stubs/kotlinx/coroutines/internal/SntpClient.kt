// Part of the TrueTime stand-in (see com.instacart.truetime.time.TrueTimeImpl): one SNTP
// exchange (RFC 4330) over UDP, and the delay and offset worked out from its answer.
package kotlinx.coroutines.internal

import android.os.SystemClock
import com.instacart.truetime.time.TrueTimeParameters
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer

class SntpClient(private val timeoutMs: Int) {

    /**
     * Asks one server. The answer holds the four SNTP times (originate, receive, transmit and
     * response, in ms since 1970) and the device's elapsed-realtime ticks at the response.
     */
    fun requestTime(address: InetAddress, port: Int, params: TrueTimeParameters): LongArray {
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs
            val request = ByteArray(48)
            request[0] = 0x1b // LI 0, version 3, mode 3 (client)
            val requestTime = System.currentTimeMillis()
            val requestTicks = SystemClock.elapsedRealtime()
            writeTimestamp(request, 40, requestTime)
            socket.send(DatagramPacket(request, request.size, address, port))
            val response = ByteArray(48)
            socket.receive(DatagramPacket(response, response.size))
            val responseTicks = SystemClock.elapsedRealtime()
            val responseTime = requestTime + (responseTicks - requestTicks)

            val buffer = ByteBuffer.wrap(response)
            val mode = response[0].toInt() and 0x7
            val leap = (response[0].toInt() shr 6) and 0x3
            val stratum = response[1].toInt() and 0xff
            check(mode == 4 || mode == 5) { "not a server answer (mode $mode)" }
            check(leap != 3 && stratum in 1..15) { "server not synchronised" }
            val rootDelay = fixed16(buffer.getInt(4))
            val rootDispersion = fixed16(buffer.getInt(8))
            check(rootDelay <= params.rootDelayMax && rootDispersion <= params.rootDispersionMax) { "root delay or dispersion too large" }
            val answer = longArrayOf(
                readTimestamp(buffer, 24), readTimestamp(buffer, 32), readTimestamp(buffer, 40), responseTime, responseTicks
            )
            check(answer[TRANSMIT_TIME] != 0L) { "empty transmit time" }
            check(roundTripDelay(answer) <= params.serverResponseDelayMaxInMillis) { "server response too slow" }
            return answer
        }
    }

    /** Round-trip delay: (T4 - T1) - (T3 - T2). */
    fun roundTripDelay(answer: LongArray): Long =
        (answer[RESPONSE_TIME] - answer[ORIGINATE_TIME]) - (answer[TRANSMIT_TIME] - answer[RECEIVE_TIME])

    /** Clock offset: ((T2 - T1) + (T3 - T4)) / 2. */
    fun clockOffset(answer: LongArray): Long =
        ((answer[RECEIVE_TIME] - answer[ORIGINATE_TIME]) + (answer[TRANSMIT_TIME] - answer[RESPONSE_TIME])) / 2

    private fun fixed16(value: Int): Double = value / 65.536 // seconds in 16.16 fixed point, as ms

    private fun readTimestamp(buffer: ByteBuffer, offset: Int): Long {
        val seconds = buffer.getInt(offset).toLong() and 0xffffffffL
        val fraction = buffer.getInt(offset + 4).toLong() and 0xffffffffL
        return (seconds - NTP_EPOCH_OFFSET) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + NTP_EPOCH_OFFSET
        val fraction = (time % 1000) * 0x100000000L / 1000
        ByteBuffer.wrap(buffer, offset, 8).putInt(seconds.toInt()).putInt(fraction.toInt())
    }

    companion object {
        const val ORIGINATE_TIME = 0
        const val RECEIVE_TIME = 1
        const val TRANSMIT_TIME = 2
        const val RESPONSE_TIME = 3
        const val RESPONSE_TICKS = 4
        private const val NTP_EPOCH_OFFSET = 2208988800L // seconds from 1900 to 1970
    }
}
