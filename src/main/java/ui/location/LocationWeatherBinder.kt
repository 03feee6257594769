package ui.location

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.widget.base.BaseWatermarkViewModel

/**
 * Location, weather and refresh callbacks all end in updateInfo with both values. The one not
 * passed in comes from stateFlow and may be null.
 */
abstract class LocationWeatherBinder<T> : BaseWatermarkViewModel<T>() {
	
	abstract fun updateInfo(locationInfo: WatermarkLocationInfo?, weatherInfo: WeatherInfo?)
	
	final override fun onLocationUpdated(info: WatermarkLocationInfo) {
		updateInfo(info, stateFlow.value.weather.data)
	}
	
	final override fun onRefresh() {
		updateInfo(stateFlow.value.location.data, stateFlow.value.weather.data)
	}
	
	final override fun onWeatherUpdated(info: WeatherInfo) {
		updateInfo(stateFlow.value.location.data, info)
	}
}
