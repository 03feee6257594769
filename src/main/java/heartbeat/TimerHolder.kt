package heartbeat

import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate

/** One background timer for the app's periodic tasks. */
object TimerHolder {
    private const val PERIOD_MS = 60_000L
    private val timer by lazy { Timer("app-timer", true) }

    fun runAction(action: Runnable) {
        timer.scheduleAtFixedRate(0L, PERIOD_MS) { action.run() }
    }
}
