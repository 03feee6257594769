/*
 * A hand-built ViewBinding that inflates nothing: it holds text views found elsewhere and reports
 * the given host as its root.
 */
package clockin.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The text views of item_header_clock_in_2, inflated into [host]. */
class ClockInArcBinding(
    private val host: View,
    val tvHour: TextView,
    val tvMinute: TextView,
    val tvSecond: TextView,
    val tvTimeInfo1: TextView,
    val tvWeather: TextView,
) : ViewBinding {
    override fun getRoot(): View = host
}
