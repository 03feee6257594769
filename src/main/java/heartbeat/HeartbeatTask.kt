package heartbeat

import analytics.AnalyticsTracker

/** Records that the app is alive, each time the timer runs it. */
class HeartbeatTask : Runnable {
    override fun run() {
        AnalyticsTracker.track("heartbeat", null)
    }
}
