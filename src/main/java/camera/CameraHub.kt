/*
 * A shared one-second tick on the main thread. Adding the first listener starts the repeating
 * tick, and removing the last one stops it.
 */
package camera

import android.os.Handler
import android.os.Looper
import timer.RecordTickListener

/** The recording clock: ticks each registered listener once a second on the main thread. */
object CameraHub {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<RecordTickListener>()

    private val tick = object : Runnable {
        override fun run() {
            // A copy is iterated so that onTick may add or remove listeners.
            listeners.toList().forEach { it.onTick() }
            if (listeners.isNotEmpty()) handler.postDelayed(this, 1000L)
        }
    }

    fun addListener(listener: RecordTickListener) {
        if (listener in listeners) return
        listeners += listener
        // Only the first listener posts the tick. Later ones join the running loop, so ticks are
        // never doubled.
        if (listeners.size == 1) handler.postDelayed(tick, 1000L)
    }

    fun removeListener(listener: RecordTickListener) {
        listeners -= listener
        if (listeners.isEmpty()) handler.removeCallbacks(tick)
    }
}
