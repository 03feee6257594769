package kotlinx.coroutines

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's time formatting and string helpers. */
object pzwmae_2 {
    /** Formats the time [time] (ms since the epoch) with [pattern], in the device's locale. */
    @JvmStatic
    fun pzwmg(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** A builder that starts with [text]. */
    @JvmStatic
    fun pzwma(text: String): StringBuilder = StringBuilder(text)
}
