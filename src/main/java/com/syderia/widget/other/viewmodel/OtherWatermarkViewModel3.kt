/*
 * Holds the UI state for a watermark whose data is an OtherModel3 title: it builds a default
 * state, parses saved JSON, turns the state into the edit page's item list and writes edited items
 * back. Edits enter through updateWatermarkItems, which updates uiState and then calls
 * bindLocationWeather. That same method also handles new location and weather data and rebuilds
 * dataList, the rendered rows, from the current switches. All state lives in the inherited uiState
 * flow and every change goes through update.
 */
package com.syderia.widget.other.viewmodel

import com.google.gson.internal.WatermarkSwitches
import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.other.model.OtherModel3
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.common.ext.getResString
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * 其他水印 3 的 ViewModel
 *
 * 继承 LocationWeatherBinder，提供初始状态、JSON 解析、编辑列表数据，
 * 以及位置/天气变化时的状态更新
 */
class OtherWatermarkViewModel3() : LocationWeatherBinder<OtherModel3>() {


    /**
     * Seeds the flow with the location, altitude and weather switches set to 1 and a title item
     * whose switchType is 2 and itemType is 7; all other fields keep their constructor defaults.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<OtherModel3>> {
        val watermarkUiState = WatermarkUiState(
            location = WatermarkLocationInfoWrapper(
                latLngSwitchType = 1,
                altitudeSwitchType = 1,
            ),
            weather = WeatherInfoWrapper(
                switchType = 1
            ),
            data = OtherModel3(
                title = WatermarkItemInfo(
                    switchType = 2,
                    itemType = 7,
                    title = ToastUtils.getResString(R.string.title)
                )
            )
        )
        return MutableStateFlow(watermarkUiState)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson builds an OtherModel3
     * for data instead of a generic map.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<OtherModel3> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<OtherModel3>>() {}.type
        )
    }

    /**
     * 构建水印项列表数据
     * 返回编辑页展示的预览列表数据
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val locationStatus = LocationStatus.getGpsStatusMessage()
        // Reads a single snapshot so every row below comes from the same state, even if uiState
        // changes meanwhile.
        val state = uiState.value
        val locationText = androidx.camera.core.impl.LocationItems.address(state)
        val customContentItem = customContentItem(state.customContent)
        val emptyItemInfo = emptyItem()
        return arrayListOf(
            customContentItem,
            emptyItemInfo,
            state.data.title.copy(
                content = state.data.title.content.ifEmpty { "法院送达" }
            ),
            WatermarkItemInfo(
                title = ToastUtils.getResString(R.string.time),
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(
                        timeType = state.time.timeType,
                        timestamp = state.time.data
                    )
                )
            ),
            WatermarkItemInfo(
                title = ToastUtils.getResString(R.string.address),
                content = locationText.ifEmpty { locationStatus },
                switchType = state.location.addressSwitchType,
                editable = locationText.isNotEmpty() || !LocationPermissionUtil.isPermissionGranted(),
                itemType = 1
            ),
            androidx.camera.core.impl.LocationItems.mapItem(state)
        )
    }

    /**
     * Only the location switch, time, map switch and title are read back from dataList; custom
     * content is not written here.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // One update call applies all read-back fields together, so observers never see a
        // half-applied edit. mapControl is rebuilt from scratch, which keeps only the switch value
        // from the list.
        uiState.update { state ->
            state.copy(
                location = state.location.copy(
                    data = state.mergeLocation(state.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                ),
                time = dataList.timeWrapper(state),
                data = state.data.copy(title = dataList.titleItem()),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType
                )
            )
        }
        // Runs after the update so the rebuilt rows see the new address switch. It passes the
        // stored location and weather back in unchanged.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo,
    ) {
        uiState.update { state ->
            val locationInfo = LocationInfoConverter.convert(locationInfo)
            val locationStatus = LocationStatus.getGpsStatusMessage()
            val watermarkInfos =
                buildList<WatermarkInfo> {
                    // The address row is added only when the switch allows it; otherwise dataList
                    // becomes empty and replaces any earlier rows.
                    if (WatermarkSwitches.isAddressShown(state.location)) {
                        val location = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(locationInfo).ifEmpty {
                            locationStatus
                        }
                        add(
                            WatermarkInfo(
                                R.drawable.ic_watermark_location,
                                content = location
                            )
                        )
                    }
                }
            // MutableStateFlow.update may run this lambda again on a concurrent change, so the
            // conversion and status lookup can repeat.
            state.copy(
                location = state.location.copy(
                    data = locationInfo
                ),
                dataList = watermarkInfos,
                weather = state.weather.copy(
                    data = info
                )
            )
        }
    }
}
