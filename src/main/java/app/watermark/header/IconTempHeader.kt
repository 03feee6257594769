/*
 * Shows weather as text, a bold temperature and an icon chosen from the phenomenon text. The
 * binding is inflated into this layout when the object is built, so its views exist before
 * showWeather is called. showWeather replaces the text on each call. The icon only changes when a
 * phenomenon is present.
 */
package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import app.watermark.databinding.IconTempBinding
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.bold
import com.xaydwl.timephoto.wmcam.R

class IconTempHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {
    val mBinding =
        IconTempBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The texts are set before the null check, so a null phenomenon leaves the weather text empty
     * but still updates the temperature, while the icon keeps its last image.
     */
    override fun showWeather(weatherInfo: WeatherInfo) {
        mBinding.run {
            tvWeather.text = weatherInfo.phenomenon
            tvTemperatureUnit.bold()
            tvTemperature.text = "${weatherInfo.temperature}"
            // No icon change without a phenomenon
            val phenomenon = weatherInfo.phenomenon ?: return
            // Exact matches are tried first, then substring checks in a fixed order. So a value
            // holding both 雨 and 雪 that is not exactly 雨夹雪 gets ic_weather_7, because the 雨 check
            // runs first.
            when (phenomenon) {
                "晴" -> ivWeather.setImageResource(R.drawable.ic_weather_1)
                "阴" -> ivWeather.setImageResource(R.drawable.ic_weather_2)
                "阵雨" -> ivWeather.setImageResource(R.drawable.ic_weather_3)
                "多云" -> ivWeather.setImageResource(R.drawable.ic_weather_4)
                "雷阵雨", "雷阵雨伴有冰雹" -> ivWeather.setImageResource(R.drawable.ic_weather_8)
                "雨夹雪" -> ivWeather.setImageResource(R.drawable.ic_weather_9)
                else -> if (phenomenon.contains("雨")) {
                    ivWeather.setImageResource(R.drawable.ic_weather_7)
                } else if (phenomenon.contains("雪")) {
                    ivWeather.setImageResource(R.drawable.ic_weather_13)
                } else if (phenomenon.contains("沙尘") || phenomenon == "浮尘" || phenomenon == "扬沙" || phenomenon == "龙卷风") {
                    ivWeather.setImageResource(R.drawable.ic_weather_11)
                } else if (phenomenon.contains("雾")) {
                    ivWeather.setImageResource(R.drawable.ic_weather_14)
                } else if (phenomenon.contains("霾")) {
                    ivWeather.setImageResource(R.drawable.ic_weather_12)
                } else {
                    // Any phenomenon no case above matched falls back to this icon.
                    ivWeather.setImageResource(R.drawable.ic_weather_10)
                }
            }
        }
    }
}
