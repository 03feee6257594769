package app.watermark.weather

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkViewModel

/**
 * Every trigger funnels into updateWeather with both the latest location and the latest weather.
 * Either value may be null until it has been loaded.
 */
abstract class BaseWeatherWidget<T> : BaseWatermarkViewModel<T>() {
    abstract fun updateWeather(location: WatermarkLocationInfo?, weather: WeatherInfo?)

    override fun onLocationChanged(info: WatermarkLocationInfo) {
        // Pairs the new location with the weather already held in uiState.
        updateWeather(info, uiState.value.weather.data)
    }

    override fun onWeatherChanged(info: WeatherInfo) {
        updateWeather(uiState.value.location.data, info)
    }

    override fun onRefresh() {
        updateWeather(uiState.value.location.data, uiState.value.weather.data)
    }
}
