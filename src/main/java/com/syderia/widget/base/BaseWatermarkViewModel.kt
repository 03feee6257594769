package com.syderia.widget.base

import androidx.lifecycle.ViewModel
import app.watermark.location.getGpsStatusMessage
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.syderia.model.CustomContentInfo
import com.syderia.ui.edit.model.ITEM_CUSTOM
import com.syderia.ui.edit.model.isShown
import locationinfo.LocationInfoConverter

/**
 * State of one watermark style. The template view pushes location and weather in, the style view
 * shows [uiState], and the editor reads and writes the rows of [buildWatermarkItems].
 */
abstract class BaseWatermarkViewModel<T> : ViewModel() {

    /** Created on first use, after the subclass has set its own fields. */
    val uiState: MutableStateFlow<WatermarkUiState<T>> by lazy { createInitialState() }

    abstract fun createInitialState(): MutableStateFlow<WatermarkUiState<T>>

    /** Reads a state saved as JSON (the template view's getWatermarkJsonInfo). */
    abstract fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<T>

    /** The editor rows for the current state. */
    abstract fun buildWatermarkItems(): ArrayList<WatermarkItemInfo>

    /** Takes back the rows the user edited. */
    abstract fun updateWatermarkItems(dataList: List<WatermarkItemInfo>)

    /**
     * Takes back the rows the editor changed; its custom row (9) becomes the line under the
     * watermark, empty while switched off.
     */
    fun applyWatermarkItems(dataList: List<WatermarkItemInfo>) {
        updateWatermarkItems(dataList)
        val custom = dataList.firstOrNull { it.itemType == ITEM_CUSTOM } ?: return
        val line = if (custom.isShown()) CustomContentInfo(custom.title, custom.content) else CustomContentInfo()
        uiState.update { it.copy(customContent = line) }
    }

    open fun onLocationChanged(info: WatermarkLocationInfo) {}

    open fun onWeatherChanged(info: WeatherInfo) {}

    /** Rebuilds the overlay rows from the state held. */
    open fun refresh() {}

    /** The newest location pushed in; the state's own until one is. */
    private var latestLocation: WatermarkLocationInfo? = null

    fun updateLocation(info: WatermarkLocationInfo?) {
        if (info != null) {
            latestLocation = info
            onLocationChanged(info)
        }
    }

    /**
     * The address of the newest location at the chosen level, or the GPS status while none is
     * known. It reads no state, so it may be called inside a state update.
     */
    fun addressText(): String {
        val location = LocationInfoConverter.convert(latestLocation ?: uiState.value.location.data)
        return WatermarkTexts.addressText(location).ifEmpty { getGpsStatusMessage() }
    }

    fun updateWeather(info: WeatherInfo?) {
        if (info != null) onWeatherChanged(info)
    }
}
