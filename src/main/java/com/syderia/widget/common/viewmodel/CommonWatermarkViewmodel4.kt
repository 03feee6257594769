/*
 * Keeps the state of a watermark with address, latitude and longitude, altitude and remark items,
 * and turns it into two lists: editor rows for a settings screen and overlay lines for the
 * picture. createInitialState seeds the state and parseUiState restores it from JSON.
 * updateWeather stores new location and weather data, then rebuilds the overlay lines from the
 * current switch types. buildWatermarkItems reads one state snapshot into editor rows, and
 * updateWatermarkItems writes the edited switches back, then calls updateWeather so the overlay
 * lines match the new switches.
 */
package com.syderia.widget.common.viewmodel


import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.stringRes
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.common.model.CommonModel
import com.xaydwl.timephoto.wmcam.R

import locationinfo.LocationInfoConverter

import app.watermark.location.LocationStatus


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import app.watermark.weather.BaseWeatherViewModel

class CommonWatermarkViewmodel4 : BaseWeatherViewModel<CommonModel>() {

    /**
     * The anonymous TypeToken subclass keeps the generic argument CommonModel at run time, so Gson
     * builds a CommonModel for data instead of a plain map; malformed JSON makes fromJson throw
     * rather than fall back to a default state.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CommonModel> {
        return GsonHolder.gson.fromJson(watermarkJsonInfo, object :
            TypeToken<WatermarkUiState<CommonModel>>() {}.type)
    }

    /**
     * The remark row starts editable, with itemType 5, switchType 1 and a localized title and
     * hint; lat/lng and altitude start with switchType 1 and weather with switchType 2, and every
     * other field keeps its default.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CommonModel>> {
        return MutableStateFlow(
            WatermarkUiState(
                data = CommonModel(
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 5,
                        title = R.string.remark.stringRes(),
                        hint = R.string.input_remark_hint.stringRes(),
                    )
                ),
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(
                    switchType = 2,
                )
            )
        )
    }

    override fun updateWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // MutableStateFlow.update may run this block again if another writer changes the value
        // meanwhile, so the block only computes values and returns a copy, and the converter and
        // GPS message are re-read on each run.
        uiState.update {
            val addressDisplay = LocationInfoConverter.convert(locationInfo)
            // Fallback text for address and lat/lng lines whose text comes out empty; altitude
            // falls back to the unknown string instead.
            val gpsTips = LocationStatus.getGpsStatusMessage()
            it.copy(
                weather = it.weather.copy(
                    data = info,
                ),
                location = it.location.copy(data = addressDisplay),
                // Overlay lines for every item that is switched on
                dataList = buildList {
                    // Lines are added in the order address, lat/lng, altitude, remark, each only
                    // when its check passes; the weather data stored above gets no line here.
                    // Example: with only altitude and remark shown and no altitude value, the list
                    // holds two lines, the unknown string and the remark.
                    if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                        add(
                            WatermarkInfo(
                                iconResId = R.drawable.ic_watermark_location,
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(addressDisplay).ifEmpty { gpsTips },
                            )
                        )
                    }
                    if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                        add(
                            WatermarkInfo(
                                iconResId = R.drawable.ic_watermark_lat_and_lng,
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(addressDisplay).ifEmpty { gpsTips },
                            )
                        )
                    }
                    if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                        add(
                            WatermarkInfo(
                                iconResId = R.drawable.ic_watermark_altitude,
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(addressDisplay)
                                    .ifEmpty { R.string.unknown.stringRes() }
                            )
                        )
                    }
                    // The remark line is the only one given a title, and an empty remark shows the
                    // remark_tips string instead of a blank line.
                    if (it.data.remark.isShown()) {
                        add(
                            WatermarkInfo(
                                iconResId = R.drawable.ic_remark,
                                content = it.data.remark.content
                                    .ifEmpty { R.string.remark_tips.stringRes() },
                                title = R.string.remark.stringRes(),
                            )
                        )
                    }
                },
            )
        }
    }

    /**
     * Reads uiState.value once so every row comes from the same snapshot. Order: custom content,
     * an empty row, weather, time, address, lat/lng, altitude, the stored remark item itself, then
     * the map row.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val gpsTips = LocationStatus.getGpsStatusMessage()
        val currentState = uiState.value
        // The address is read once for both the row text and its editable flag. Example: with
        // permission granted and no address yet, the row shows the GPS message and editable is
        // false.
        val address = androidx.camera.core.impl.LocationItems.address(currentState)
        return arrayListOf(
            customContentItem(currentState.customContent),
            emptyItem(),
            WatermarkItemInfo(
                content = androidx.constraintlayout.core.state.WeatherText.of(currentState),
                switchType = currentState.weather.switchType,
                itemType = 2,
                title = R.string.weather.stringRes(),
            ),
            WatermarkItemInfo(
                switchType = currentState.time.switchType,
                editable = currentState.time.editable,
                itemType = 0,
                title = R.string.time.stringRes(),
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(currentState.time.timeType, currentState.time.data)
                ),
            ),
            // The address can be edited by hand once known or while location access is missing
            WatermarkItemInfo(
                content = address.ifEmpty { gpsTips },
                switchType = currentState.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                itemType = 1,
                title = R.string.address.stringRes(),
            ),
            WatermarkItemInfo(
                content = androidx.constraintlayout.core.state.LatLngText.of(currentState).ifEmpty { gpsTips },
                switchType = currentState.location.latLngSwitchType,
                itemType = 3,
                title = R.string.lat_lng.stringRes(),
            ),
            WatermarkItemInfo(
                content = androidx.camera.camera2.internal.AltitudeText.of(currentState).ifEmpty { R.string.unknown.stringRes() },
                switchType = currentState.location.altitudeSwitchType,
                itemType = 4,
                title = R.string.altitude.stringRes(),
            ),
            currentState.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(currentState),
        )
    }

    /**
     * Copies the switch types of the edited rows back into state, stores the edited time and map
     * switch, and replaces the model data with a CommonModel built from the edited remark item.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update {
            val weatherInfoWrapper =
                it.weather.copy(
                    switchType = dataList.weatherItem().switchType,
                )

            val showType = dataList.addressItem().switchType
            val showLatLng = dataList.latLngItem().switchType
            val showAltitude = dataList.altitudeItem().switchType

            it.copy(
                weather = weatherInfoWrapper,
                location = it.location.copy(
                    data = it.mergeLocation(it.location.data),
                    addressSwitchType = showType,
                    latLngSwitchType = showLatLng,
                    altitudeSwitchType = showAltitude,
                ),
                time = dataList.timeWrapper(it),
                mapControl = MapControlInfo(switchType = dataList.mapItem().switchType),
                data = CommonModel(dataList.remarkItem())
            )
        }
        // The update above leaves dataList as it was, so the overlay lines are rebuilt here from
        // the location and weather data just stored; uiState.value is read after the update has
        // finished.
        updateWeather(uiState.value.location.data, uiState.value.weather.data)
    }
}
