/*
 * Clock-in header showing hour, minute and weather. It inflates item_header_clock_in_4 into
 * itself, confirms the time row exists, and stores the three text views in a
 * ClockInTimeWeatherBinding. Its showWeather override writes the formatted weather text into
 * tvWeather.
 */
package clockin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.watermark.base.WeatherWatermarkLayout
import clockin.binding.ClockInTimeWeatherBinding
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.syderia.biz.export.location.model.WeatherInfo
import com.xaydwl.timephoto.wmcam.R

class ClockInTimeWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    val binding: ClockInTimeWeatherBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_4, this)
        // The time row is checked so that a broken layout fails at construction, but it is not
        // kept.
        requireView<LinearLayout>(R.id.ll_time)
        // All three views are looked up among the children inflated just above. Any of them
        // missing throws before the binding exists.
        binding = ClockInTimeWeatherBinding(
            host = this,
            tvHour = requireView(R.id.tv_hour),
            tvMinute = requireView(R.id.tv_minute),
            tvWeather = requireView(R.id.tv_weather)
        )
    }

    override fun showWeather(weatherInfo: WeatherInfo) {
        // Only the weather text is updated here. The hour and minute views are written through the
        // binding elsewhere.
        binding.tvWeather.text = WatermarkTexts.weatherText(weatherInfo)
    }

    // Every child of the inflated layout must be present, otherwise the layout is broken.
    private fun <T : View> requireView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
