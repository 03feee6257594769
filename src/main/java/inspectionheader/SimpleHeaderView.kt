/*
 * Shows the weather line of the inspection style 3 header, updated each time the base layout
 * delivers weather.
 */
package inspectionheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.syderia.biz.export.location.model.WeatherInfo
import databinding.InspectionHeaderWeatherBinding

/** Inspection style 3 header: the weather line. */
class SimpleHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent adds the weather layout to this view when it is constructed.
     */
    val binding: InspectionHeaderWeatherBinding = InspectionHeaderWeatherBinding.inflate(LayoutInflater.from(context), this)

    override fun showWeather(weatherInfo: WeatherInfo) {
        // Formatted by WatermarkTexts, so it reads the same as the style 1 header.
        binding.tvWeather.text = WatermarkTexts.weatherText(weatherInfo)
    }
}
