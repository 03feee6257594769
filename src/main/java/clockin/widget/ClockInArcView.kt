/*
 * Arc-style clock-in header view. At construction it inflates item_header_clock_in_2 into itself,
 * confirms that the required child views exist, and stores the hour, minute, second, time-info and
 * weather text views in a ClockInArcBinding. Its showWeather override writes only the formatted
 * weather text into tvWeather.
 */
package clockin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import app.watermark.base.WeatherWatermarkLayout
import clockin.binding.ClockInArcBinding
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.syderia.biz.export.location.model.WeatherInfo
import com.xaydwl.timephoto.wmcam.R

class ClockInArcView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    val binding: ClockInArcBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_clock_in_2, this)
        // The four arc images are looked up only to check that they exist. They are not kept, but
        // a missing one still makes construction throw.
        requireView<ImageView>(R.id.iv_arc_1)
        requireView<ImageView>(R.id.iv_arc_2)
        requireView<ImageView>(R.id.iv_arc_3)
        requireView<ImageView>(R.id.iv_arc_4)
        // The binding is built after inflation because its views are looked up among the children
        // just added, and as a val it is assigned only once, here.
        binding = ClockInArcBinding(
            host = this,
            tvHour = requireView(R.id.tv_hour),
            tvMinute = requireView(R.id.tv_minute),
            tvSecond = requireView(R.id.tv_second),
            tvTimeInfo1 = requireView(R.id.tv_time_info1),
            tvWeather = requireView(R.id.tv_weather)
        )
    }

    override fun showWeather(weatherInfo: WeatherInfo) {
        // The weather text is formatted by WatermarkTexts.weatherText, so the same WeatherInfo
        // gives the same string in every clock-in view.
        binding.tvWeather.text = WatermarkTexts.weatherText(weatherInfo)
    }

    // Every child of the inflated layout must be present, otherwise the layout is broken.
    private fun <T : View> requireView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
