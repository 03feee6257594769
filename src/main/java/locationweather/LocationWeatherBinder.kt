/*
 * An abstract view model that routes refresh, location changes and weather changes into a single
 * bindLocationWeather call that always receives both values. The value not carried by the event is
 * read from the current uiState.
 */
package locationweather

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.widget.base.BaseWatermarkViewModel

/**
 * 自动绑定位置与天气的 ViewModel 基类。
 */
abstract class LocationWeatherBinder<T> : BaseWatermarkViewModel<T>() {

    /**
     * Until one has been loaded, the state's empty default stands in for it.
     */
    abstract fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    )

    /**
     * Rebinds with both stored values, so a refresh works even when nothing has changed.
     */
    final override fun refresh() {
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Pairs the new location with the stored weather, while onWeatherChanged does the reverse.
     */
    final override fun onLocationChanged(info: WatermarkLocationInfo) {
        bindLocationWeather(info, uiState.value.weather.data)
    }

    final override fun onWeatherChanged(info: WeatherInfo) {
        bindLocationWeather(uiState.value.location.data, info)
    }
}
