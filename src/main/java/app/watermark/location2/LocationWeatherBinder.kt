package app.watermark.location2

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.widget.base.BaseWatermarkViewModel

abstract class LocationWeatherBinder<T> : BaseWatermarkViewModel<T>() {

    /**
     * Each callback pairs the new value with the other one cached in uiState, so subclasses always
     * get both.
     */
    override fun onLocationChanged(info: WatermarkLocationInfo) {
        updateLocationWeather(info, uiState.value.weather.data)
    }

    override fun onWeatherChanged(info: WeatherInfo) {
        updateLocationWeather(uiState.value.location.data, info)
    }

    override fun onStateRefresh() {
        updateLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    abstract fun updateLocationWeather(info: WatermarkLocationInfo, weather: WeatherInfo)

}
