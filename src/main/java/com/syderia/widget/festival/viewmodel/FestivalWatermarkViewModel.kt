/*
 * Keeps the state of a festival watermark whose title row starts from the constructor's text, next
 * to time, weather, address and map rows. Location and weather arrive through onLocationChanged
 * and onWeatherChanged, and each pairs the new value with the stored other one before handing both
 * to updateLocationAndWeather. That method stores them and rebuilds the overlay lines for time,
 * weather and address. buildWatermarkItems turns one state snapshot into editor rows, and
 * updateWatermarkItems writes the edited rows back before calling the same rebuild.
 */
package com.syderia.widget.festival.viewmodel


import com.google.gson.internal.WatermarkSwitches
import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.stringRes
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.timeWrapper
import com.syderia.ui.edit.model.titleItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.festival.model.FestivalModel
import com.xaydwl.timephoto.wmcam.R


import app.watermark.location.LocationStatus

import locationinfo.LocationInfoConverter


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FestivalWatermarkViewModel(@JvmField val title: String) :
    BaseWatermarkViewModel<FestivalModel>() {

    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<FestivalModel> {
        return GsonHolder.gson.fromJson(watermarkJsonInfo, object :
            TypeToken<WatermarkUiState<FestivalModel>>() {}.type)
    }

    /**
     * The title row starts with itemType 7 and switchType 2; the location, weather and time parts
     * of the state keep their defaults.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<FestivalModel>> {
        return MutableStateFlow(
            WatermarkUiState(
                data = FestivalModel(
                    title = WatermarkItemInfo(
                        content = title,
                        itemType = 7,
                        title = R.string.title.stringRes(),
                        switchType = 2,
                    )
                ),
            )
        )
    }

    /**
     * Keeps the stored weather, so a new location rebuilds the overlay lines without waiting for
     * fresh weather.
     */
    override fun onLocationChanged(info: WatermarkLocationInfo) {
        updateLocationAndWeather(info, uiState.value.weather.data)
    }

    /**
     * Mirror of onLocationChanged: the stored location is reused with the new weather.
     */
    override fun onWeatherChanged(info: WeatherInfo) {
        updateLocationAndWeather(uiState.value.location.data, info)
    }

    /**
     * Rows in order: custom content, an empty row, the stored title item, time, weather, address
     * and map; there are no lat/lng, altitude or remark rows. The address is read once for both
     * the row text and its editable flag.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val gpsTips = LocationStatus.getGpsStatusMessage()
        val currentState = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(currentState)
        return arrayListOf(
            customContentItem(currentState.customContent),
            emptyItem(),
            currentState.data.title,
            WatermarkItemInfo(
                switchType = currentState.time.switchType,
                editable = currentState.time.editable,
                itemType = 0,
                title = R.string.time.stringRes(),
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(currentState.time.timeType, currentState.time.data)
                ),
            ),
            WatermarkItemInfo(
                content = androidx.constraintlayout.core.state.WeatherText.of(currentState),
                switchType = currentState.weather.switchType,
                itemType = 2,
                title = R.string.weather.stringRes(),
            ),
            // The address can be edited by hand once known or while location access is missing
            WatermarkItemInfo(
                content = address.ifEmpty { gpsTips },
                switchType = currentState.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                itemType = 1,
                title = R.string.address.stringRes(),
            ),
            androidx.camera.core.impl.LocationItems.mapItem(currentState),
        )
    }

    /**
     * Recomputes the address text, GPS fallback and overlay lines from the stored location and
     * weather; no new data comes in.
     */
    override fun refresh() {
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Runs inside MutableStateFlow.update, whose block may repeat on a concurrent write, so it
     * only builds a copy. Overlay lines come in the order time, weather, address; none has an
     * icon, the time line has no title, and only the address falls back to the GPS message when
     * empty. Example: time and address on, address unknown, gives two lines, the formatted time
     * and the GPS message.
     */
    fun updateLocationAndWeather(info: WatermarkLocationInfo,weatherInfo: WeatherInfo) {
        uiState.update {
            val addressDisplay = LocationInfoConverter.convert(info)
            val gpsTips = LocationStatus.getGpsStatusMessage()
            it.copy(
                weather = it.weather.copy(
                    data = weatherInfo,
                ),
                location = it.location.copy(data = addressDisplay),
                // Overlay lines for every item that is switched on
                dataList = buildList {
                    if (WatermarkSwitches.isTimeShown(it.time)) {
                        add(
                            WatermarkInfo(
                                content = WatermarkSwitches.timeText(it.time)
                            )
                        )
                    }

                    if (WatermarkSwitches.isWeatherShown(it.weather)) {
                        add(
                            WatermarkInfo(
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo),
                                title = R.string.weather.stringRes(),
                            )
                        )
                    }

                    if (WatermarkSwitches.isAddressShown(it.location)) {
                        add(
                            WatermarkInfo(
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(addressDisplay)
                                    .ifEmpty { gpsTips },
                                title = R.string.address.stringRes(),
                            )
                        )
                    }
                },
            )
        }
    }

    /**
     * Copies the edited switch types, time and map switch into state, then rebuilds the overlay
     * lines, which the update below does not touch.
     * The edited title item (text and switch) goes into the model data as well.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // Only the address switch is read from the list, so the lat/lng and altitude switches in
        // location stay as they were; data.copy keeps every other FestivalModel field.
        uiState.update {
            it.copy(
                weather = it.weather.copy(
                    switchType = dataList.weatherItem().switchType,
                ),
                location = it.location.copy(
                    data = it.mergeLocation(it.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                ),
                time = dataList.timeWrapper(it),
                data = it.data.copy(title = dataList.titleItem()),
                mapControl = MapControlInfo(switchType = dataList.mapItem().switchType)
            )
        }
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)
    }
}
