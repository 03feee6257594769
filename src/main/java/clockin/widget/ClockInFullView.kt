/*
 * Full clock-in header view. At construction it inflates item_header_clock_in_1 into itself,
 * checks that its child views exist, and stores the hour, minute, time-info and weather views in a
 * ClockInFullBinding. The showWeather override, inherited from WeatherWatermarkLayout, updates
 * only the weather text.
 */
package clockin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.watermark.base.WeatherWatermarkLayout
import clockin.binding.ClockInFullBinding
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.syderia.biz.export.location.model.WeatherInfo
import com.xaydwl.timephoto.wmcam.R

class ClockInFullView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    val binding: ClockInFullBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_1, this)
        // The clock-in icon, the time-and-weather row and the colon are checked for existence but
        // not stored, so a layout missing any of them fails at construction.
        requireView<ImageView>(R.id.iv_clock_in)
        requireView<LinearLayout>(R.id.ll_time_and_weather)
        requireView<TextView>(R.id.tv_colon)
        // tvWeatherDot is kept in the binding, but showWeather never touches it, so any change to
        // it must come from holders of the binding.
        binding = ClockInFullBinding(
            host = this,
            tvHour = requireView(R.id.tv_hour),
            tvMinute = requireView(R.id.tv_minute),
            tvTimeInfo2 = requireView(R.id.tv_time_info2),
            tvWeather = requireView(R.id.tv_weather),
            tvWeatherDot = requireView(R.id.tv_weather_dot)
        )
    }

    override fun showWeather(weatherInfo: WeatherInfo) {
        // Only tvWeather changes here. The dot and the time views are left as they are.
        binding.tvWeather.text = WatermarkTexts.weatherText(weatherInfo)
    }

    // Every child of the inflated layout must be present, otherwise the layout is broken.
    private fun <T : View> requireView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
