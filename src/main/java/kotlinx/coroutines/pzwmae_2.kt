package kotlinx.coroutines

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's time formatting and string helpers, and the pay-flow guard (isBlocked / enter / exit)
 * that brackets a paid action on the main thread.
 */
object pzwmae_2 {
    /** Set only by [pzwma] while a paid action that passed the purchase check starts. */
    private var inPaidAction = false

    /** isBlocked: true only inside the app's own enter/exit bracket; false otherwise. */
    @JvmStatic
    fun pzwmd(): Boolean = inPaidAction

    /** enter: a paid action that passed the purchase check starts. */
    @JvmStatic
    fun pzwma() {
        inPaidAction = true
    }

    /** exit: the action has been started (or the member page opened instead). */
    @JvmStatic
    fun pzwmf() {
        inPaidAction = false
    }

    /** Formats the time [time] (ms since the epoch) with [pattern], in the device's locale. */
    @JvmStatic
    fun formatTime(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** A builder that starts with [text]. */
    @JvmStatic
    fun stringBuilder(text: String): StringBuilder = StringBuilder(text)
}
