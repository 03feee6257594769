package analytics

import appcontext.AppContextHolder
import org.json.JSONObject
import java.io.File

/**
 * The app's event log on the device: one JSON object a line in files/analytics/events.jsonl,
 * with the event name, its type, the time and its parameters.
 */
class AnalyticsStore private constructor() {
    private val file: File get() = File(AppContextHolder.app.filesDir, "analytics/events.jsonl")

    @Synchronized
    fun record(params: JSONObject?, type: Int, event: String) {
        val line = JSONObject()
            .put("event", event)
            .put("type", type)
            .put("time", System.currentTimeMillis())
            .put("params", params ?: JSONObject())
        file.parentFile?.mkdirs()
        file.appendText(line.toString() + "\n")
    }

    /** Each record is written when it is made, so there is nothing left to write here. */
    fun flush() {}

    companion object {
        private val store by lazy { AnalyticsStore() }

        @JvmStatic
        fun getInstance(): AnalyticsStore = store
    }
}
