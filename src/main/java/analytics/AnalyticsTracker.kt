package analytics

import org.json.JSONObject

/** The app's event sink: every event goes to the device's event log (AnalyticsStore). */
object AnalyticsTracker {
    fun track(event: String, params: Map<String, Any?>?) {
        AnalyticsStore.getInstance().record(params?.let { JSONObject(it) }, 0, event)
    }

    fun onEvent(event: String, params: Map<String, Any?>?) = track(event, params)

    fun logEvent(event: String, params: Map<String, Any?>?) = track(event, params)

    @JvmOverloads
    fun trackEvent(event: String, params: Map<String, Any?>? = null) = track(event, params)
}
