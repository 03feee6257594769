package tracking

import analytics.AnalyticsTracker

/** The picture result screen's name for the app's event tracker. */
object EventTracker {
    fun trackEvent(event: String, params: Map<String, Any?>?) = AnalyticsTracker.track(event, params)
}
