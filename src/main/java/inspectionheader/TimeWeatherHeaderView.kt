/*
 * Inflates the style 2 header layout and fills its weather line when the base layout delivers
 * weather.
 */
package inspectionheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.syderia.biz.export.location.model.WeatherInfo
import databinding.InspectionHeaderTimeWeatherBinding

/** Inspection style 2 header: clock time, date and weather; the style view sets the time lines. */
class TimeWeatherHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    /**
     * Kept public so the style view can write the time and date views directly.
     */
    val binding: InspectionHeaderTimeWeatherBinding = InspectionHeaderTimeWeatherBinding.inflate(LayoutInflater.from(context), this)

    override fun showWeather(weatherInfo: WeatherInfo) {
        // Only the weather line is set here; the time and date stay as the style view last wrote
        // them.
        binding.tvWeather.text = WatermarkTexts.weatherText(weatherInfo)
    }
}
