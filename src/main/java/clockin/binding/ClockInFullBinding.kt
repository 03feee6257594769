/*
 * Wraps text views that were already looked up as a ViewBinding. getRoot returns the host passed
 * in, not an inflated layout.
 */
package clockin.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The text views of item_header_clock_in_1, inflated into [host]. */
class ClockInFullBinding(
    private val host: View,
    val tvHour: TextView,
    val tvMinute: TextView,
    val tvTimeInfo2: TextView,
    val tvWeather: TextView,
    val tvWeatherDot: TextView,
) : ViewBinding {
    override fun getRoot(): View = host
}
