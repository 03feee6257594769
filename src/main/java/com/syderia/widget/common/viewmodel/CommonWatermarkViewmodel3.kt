/*
 * Drives a simpler watermark with only a title item, address, time and map control.
 * buildWatermarkItems turns uiState into editor rows. updateWatermarkItems copies the address,
 * time and map switches and the title item back into uiState, then calls updateWeather to store
 * the converted location and weather data and rebuild dataList. That list holds at most two rows,
 * address then time; the title item stays in data but is not listed there. All changes go through
 * uiState.update as whole copies.
 */
package com.syderia.widget.common.viewmodel

import com.google.gson.internal.WatermarkSwitches
import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.getString
import com.syderia.common.util.TimeFormatUtil
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.common.model.CommonModel3
import com.xaydwl.timephoto.wmcam.R
import app.watermark.location.LocationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter
import app.watermark.weather.BaseWeatherViewModel
import java.util.Date

class CommonWatermarkViewmodel3 : BaseWeatherViewModel<CommonModel3>() {

    /**
     * Rows run: custom content, the empty item, the title item, address, time, map. The address
     * row shows the GPS status message when empty and is editable if an address exists or location
     * permission is missing. No weather, coordinate or altitude rows are offered, so
     * updateWatermarkItems reads no switches for them.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        val value = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(value)
        return arrayListOf(
            customContentItem(value.customContent),
            emptyItem(),
            value.data.title,
            WatermarkItemInfo(
                content = address.ifEmpty { gpsStatus },
                switchType = value.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                itemType = 1,
                title = getString(R.string.address)
            ),
            WatermarkItemInfo(
                title = getString(R.string.time),
                switchType = value.time.switchType,
                editable = value.time.editable,
                itemType = 0,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(value.time.timeType, value.time.data)
                )
            ),
            androidx.camera.core.impl.LocationItems.mapItem(value),
        )
    }

    /**
     * Only the model is set. The title row starts with switchType 2, itemType 7 and the text
     * watermark tip as its content, while location, weather and time take WatermarkUiState's
     * defaults.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CommonModel3>> {
        return MutableStateFlow(
            WatermarkUiState(
                data = CommonModel3(
                    title = WatermarkItemInfo(
                        content = getString(R.string.text_watermark_tip),
                        switchType = 2,
                        title = getString(R.string.title),
                        itemType = 7,
                    )
                )
            )
        )
    }

    /**
     * The anonymous TypeToken keeps CommonModel3 as the type argument, so Gson builds data as that
     * class. Malformed JSON makes fromJson throw.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CommonModel3> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CommonModel3>>() {}.type
        )
    }

    /**
     * Weather switches stay unchanged because the editor list has no weather row. The map switch
     * goes into a new MapControlInfo, so any other fields it has take their constructor defaults
     * rather than the old values.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update { oldState ->
            oldState.copy(
                location = oldState.location.copy(
                    addressSwitchType = dataList.addressItem().switchType,
                    data = oldState.mergeLocation(oldState.location.data)
                ),
                time = dataList.timeWrapper(oldState),
                mapControl = MapControlInfo(dataList.mapItem().switchType),
                data = CommonModel3(
                    title = dataList.titleItem()
                )
            )
        }
        // Called after the state update so the rebuilt dataList follows the new address and time
        // switches. The location and weather are passed back unchanged.
        updateWeather(
            uiState.value.location.data,
            uiState.value.weather.data
        )
    }

    /**
     * Builds dataList from the address and time only. The weather info is stored but produces no
     * row.
     */
    override fun updateWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update {
            val locationUIInfo = LocationInfoConverter.convert(locationInfo)
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            val infos = buildList {
                // Empty address text becomes the GPS status message.
                if (WatermarkSwitches.isAddressShown(it.location)) {
                    val context = getString(R.string.address)
                    val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(locationUIInfo).ifEmpty { gpsStatus }
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content
                        )
                    )
                }

                // Time is read from uiState.value, the flow's current value, not from the lambda's
                // state parameter.
                val time = uiState.value.time
                // time.data is passed to Date, which takes milliseconds since the epoch, and
                // TimeFormatUtil renders it according to timeType. Unlike the address row, time
                // has no fallback for empty text.
                if (WatermarkSwitches.isTimeShown(time)) {
                    val context = getString(R.string.time)
                    val content = TimeFormatUtil.format(
                        timeType = time.timeType,
                        date = Date(time.data),
                    )
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content
                        )
                    )
                }
            }

            // Only the location data, weather data and dataList change. The switches and the title
            // item keep their current values.
            it.copy(
                location = it.location.copy(
                    data = locationUIInfo,
                ),
                weather = it.weather.copy(
                    data = info
                ),
                dataList = infos
            )
        }
    }
}
