package clockin.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The text views of item_header_clock_in_3, inflated into [host]. */
class ClockInTimeBinding(
    private val host: View,
    val tvHour: TextView,
    val tvMinute: TextView,
) : ViewBinding {
    override fun getRoot(): View = host
}
