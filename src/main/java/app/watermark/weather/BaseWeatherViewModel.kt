package app.watermark.weather

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkViewModel

/**
 * Every trigger funnels into updateWeather with both the latest location and the latest weather.
 * Until one has been loaded, the state's empty default stands in for it.
 */
abstract class BaseWeatherViewModel<T> : BaseWatermarkViewModel<T>() {
    abstract fun updateWeather(location: WatermarkLocationInfo, weather: WeatherInfo)

    override fun onLocationChanged(info: WatermarkLocationInfo) {
        // Pairs the new location with the weather already held in uiState.
        updateWeather(info, uiState.value.weather.data)
    }

    override fun onWeatherChanged(info: WeatherInfo) {
        updateWeather(uiState.value.location.data, info)
    }

    override fun refresh() {
        updateWeather(uiState.value.location.data, uiState.value.weather.data)
    }
}
