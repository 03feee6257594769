/*
 * A single logging object that writes to android.util.Log under one shared tag.
 */
package log

import android.util.Log

/** The app's log, under the "watermark_tag" tag unless a caller names another. */
object AppLogger {
    private const val TAG = "watermark_tag"
    /**
     * tag() changes this for every later call from anywhere in the process.
     */
    private var tag = TAG

    val logger: AppLogger get() = this

    /**
     * Returns name unchanged; it does not set the tag.
     */
    fun getTag(name: String): String = name

    fun tag(name: String) {
        tag = name
    }

    fun d(message: String) {
        Log.d(tag, message)
    }

    fun log(message: String) = d(message)

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    fun error(message: String, throwable: Throwable? = null) = e(message, throwable)
}
