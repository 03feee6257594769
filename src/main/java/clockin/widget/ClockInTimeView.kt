/*
 * Compact clock-in header that shows only hour and minute. It inflates item_header_clock_in_3,
 * stores the two time views in a ClockInTimeBinding and sets its own background. It does not
 * override showWeather, and on attach it fixes its size and left padding from dimension resources.
 */
package clockin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.watermark.base.WeatherWatermarkLayout
import clockin.binding.ClockInTimeBinding
import com.google.gson.internal.pzwmr_2
import com.xaydwl.timephoto.wmcam.R

class ClockInTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    val binding: ClockInTimeBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_3, this)
        // The time row is checked for existence only and is not stored in the binding.
        requireView<LinearLayout>(R.id.ll_time)
        binding = ClockInTimeBinding(
            host = this,
            tvHour = requireView(R.id.tv_hour),
            tvMinute = requireView(R.id.tv_minute)
        )
        // The background is set after inflation, on this view itself, not on the inflated
        // children.
        setBackgroundResource(R.drawable.bg_clock_in)
    }

    /**
     * Sizing happens here, not in init, because layoutParams are the ones the parent supplied when
     * it added this view. Reassigning them makes the view lay out again at 128 by 58 dp.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = layoutParams.apply {
            width = pzwmr_2.dimensionPixelSize(R.dimen.dp_128)
            height = pzwmr_2.dimensionPixelSize(R.dimen.dp_58)
        }
        // setPadding replaces all four sides, so any padding set earlier on top, right or bottom
        // is reset to zero each time the view attaches.
        setPadding(pzwmr_2.dimensionPixelSize(R.dimen.dp_40), 0, 0, 0)
    }

    // Every child of the inflated layout must be present, otherwise the layout is broken.
    private fun <T : View> requireView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
