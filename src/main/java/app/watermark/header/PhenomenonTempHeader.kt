/*
 * Shows weather as one line of text: the dot string, then the phenomenon, a space, the temperature
 * and the unit string.
 */
package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import app.watermark.databinding.PhenomenonTempBinding
import com.syderia.biz.export.location.model.WeatherInfo
import com.xaydwl.timephoto.wmcam.R

class PhenomenonTempHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {
    val mBinding =
        PhenomenonTempBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The string template does not skip nulls, so a null phenomenon is written as the word null. A
     * temperature of 25 yields the dot, the phenomenon, then 25 with the unit.
     */
    override fun showWeather(weatherInfo: WeatherInfo) {
        mBinding.run {
            tvWeather.text =
                "${context.getString(R.string.dot)}${weatherInfo.phenomenon} ${weatherInfo.temperature}${
                    context.getString(
                        R.string.temperature_unit
                    )
                }"
        }
    }
}
