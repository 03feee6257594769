package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import app.watermark.databinding.ClockWeatherBinding
import com.syderia.biz.export.location.model.WeatherInfo
import com.xaydwl.timephoto.wmcam.R

/**
 * 头部样式
 */
class TimeWeatherHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent attaches the layout as this view's content.
     */
    val mBinding: ClockWeatherBinding = ClockWeatherBinding.inflate(LayoutInflater.from(context), this)

    override fun showWeather(weatherInfo: WeatherInfo) {
        mBinding.run {
            // The text is a space, the dot string, another space, then the weather text
            // for this weather. Any previous text is fully replaced.
            tvWeather.text = "${" "}${context.getString(R.string.dot)}${" "}${
                com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
            }"
        }
    }
}
