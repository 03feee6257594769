/*
 * Reads stored watermark JSON into a UI state holding ClockInModel, and sends every location,
 * weather and refresh event to a single abstract updateLocationAndWeather. Each event passes its
 * new value and takes the other one from the current uiState, so subclasses handle a single update
 * path.
 */
package com.syderia.widget.clockin.viewmodel

import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clockin.model.ClockInModel

abstract class BaseClockInWatermarkViewModel : BaseWatermarkViewModel<ClockInModel>() {


    /**
     * The anonymous TypeToken subclass keeps the ClockInModel type argument at runtime, so Gson
     * can build the nested generic model instead of untyped maps.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<ClockInModel> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ClockInModel>>() {}.type
        )
    }

    override fun onWeatherChanged(info: WeatherInfo) {
        updateLocationAndWeather(location = uiState.value.location.data, weather = info)
    }

    override fun onLocationChanged(info: WatermarkLocationInfo) {
        updateLocationAndWeather(location = info, weather = uiState.value.weather.data)
    }

    override fun refresh() {
        updateLocationAndWeather(
            location = uiState.value.location.data,
            weather = uiState.value.weather.data,
        )
    }

    abstract fun updateLocationAndWeather(
        location: WatermarkLocationInfo,
        weather: WeatherInfo,
    )

}
