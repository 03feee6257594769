package locationweather

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.widget.base.BaseWatermarkViewModel

/**
 * 自动绑定位置与天气的 ViewModel 基类。
 */
abstract class LocationWeatherBinder<T> : BaseWatermarkViewModel<T>() {

    /**
     * Either argument may be null, so implementations must handle missing data.
     */
    abstract fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo?,
        weatherInfo: WeatherInfo?,
    )

    final override fun refresh() {
        bindLocationWeather(stateFlow().value.location.data, stateFlow().value.weather.data)
    }

    /**
     * Uses the incoming value, not state, paired with the stored weather.
     */
    final override fun onLocationChanged(info: WatermarkLocationInfo) {
        bindLocationWeather(info, stateFlow().value.weather.data)
    }

    final override fun onWeatherChanged(info: WeatherInfo) {
        bindLocationWeather(stateFlow().value.location.data, info)
    }
}
