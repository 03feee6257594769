package com.syderia.widget.base

import androidx.lifecycle.ViewModel
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of one watermark style. The template view pushes location and weather in, the style view
 * shows [uiState], and the editor reads and writes the rows of [buildWatermarkItems].
 */
abstract class BaseWatermarkViewModel<T> : ViewModel() {

    /** Created on first use, after the subclass has set its own fields. */
    val uiState: MutableStateFlow<WatermarkUiState<T>> by lazy { createInitialState() }

    abstract fun createInitialState(): MutableStateFlow<WatermarkUiState<T>>

    /** Reads a state saved as JSON (the template view's getWatermarkJsonInfo). */
    abstract fun parseRenmeMex(watermarkJsonInfo: String): WatermarkUiState<T>

    /** The editor rows for the current state. */
    abstract fun buildWatermarkItems(): ArrayList<WatermarkItemInfo>

    /** Takes back the rows the user edited. */
    abstract fun updateWatermarkItems(dataList: List<WatermarkItemInfo>)

    open fun onLocationChanged(info: WatermarkLocationInfo) {}

    open fun onWeatherChanged(info: WeatherInfo) {}

    /** Rebuilds the overlay rows from the state held. */
    open fun refresh() {}

    fun updateLocation(info: WatermarkLocationInfo?) {
        if (info != null) onLocationChanged(info)
    }

    fun updateWeather(info: WeatherInfo?) {
        if (info != null) onWeatherChanged(info)
    }
}
