/*
 * Keeps the watermark state for an inspection layout whose own data is a title, an inspector, an
 * inspection result and a remark item, next to the shared time, weather, location and map
 * sections. createInitialState seeds the state flow, and buildWatermarkItems turns the current
 * state into the editable item list. updateWatermarkItems takes an edited list back into state and
 * then calls bindLocationWeather. That call stores the converted location and the weather, and
 * rebuilds dataList, the labelled lines drawn on the photo. parseUiState restores a saved state
 * from JSON. Each write goes through uiState.update, so each change produces a new copied state.
 */
package com.syderia.widget.inspection.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.LatLngText
import androidx.constraintlayout.core.state.WeatherText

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
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel3
import com.xaydwl.timephoto.wmcam.R


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder



/**
 * The type argument InspectionModel3 is the shape of the state's data field, which is used by
 * every override here and by the TypeToken in parseUiState.
 */
class InspectionWatermarkViewModel3 : LocationWeatherBinder<InspectionModel3>() {
    /**
     * The section switches are read from the edited list, and the four inspection items are
     * replaced whole by the matching list entries. The first lookups throw NoSuchElementException
     * if the list has no item with itemType 1003 or 1017, so any list passed in must keep both.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update { currentState ->
            currentState.copy(
                time = dataList.timeWrapper(currentState),
                weather = currentState.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = currentState.location.copy(
                    data = currentState.mergeLocation(currentState.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                ),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType,
                ),
                // 1003 is the inspector item, 1017 the inspection result item
                data = InspectionModel3(
                    title = dataList.titleItem(),
                    inspector = dataList.first { it.itemType == 1003 },
                    inspectionResult = dataList.first { it.itemType == 1017 },
                    remark = dataList.remarkItem()
                )
            )
        }
        // This runs after update returns, so it reads the state just written. Without it, dataList
        // would keep the old switches and texts until the next location or weather update.
        bindLocationWeather(
            uiState.value.location.data,
            uiState.value.weather.data
        )
    }

    /**
     * Builds dataList in a fixed order: time, weather, inspector, inspection result, address,
     * lat/lng, altitude, remark. Each line is added only when its section or item is shown. The
     * title and the map item are not placed in this list.
     */
    override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        uiState.update { currentState ->
            val convertedLocation = LocationInfoConverter.convert(locationInfo)
            currentState.copy(
                location = currentState.location.copy(
                    data = convertedLocation
                ),
                dataList = buildList<WatermarkInfo> {
                    // The time line has no label, only the text from timeText.
                    currentState.time.takeIf { com.google.gson.internal.WatermarkSwitches.isTimeShown(it) }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                com.google.gson.internal.WatermarkSwitches.timeText(it)
                            )
                        )
                    }
                    // The weather text is built from the info parameter, not from
                    // currentState.weather.data. The stored weather is replaced with info only at
                    // the end of this same copy, so the line and the stored weather always match.
                    currentState.weather.takeIf { com.google.gson.internal.WatermarkSwitches.isWeatherShown(it) }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info),
                                ToastUtils.getString(R.string.weather)
                            )
                        )
                    }

                    // If the inspector is shown but its content is empty, the line shows the
                    // inspector tip string. For example, content "" gives the tips text under the
                    // inspector_2 label, while content "Li" gives "Li".
                    currentState.data.inspector.takeIf { it.isShown() }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                it.content.takeIf {
                                    it.isNotEmpty()
                                } ?: ToastUtils.getString(R.string.inspector_tips_2),
                                ToastUtils.getString(R.string.inspector_2),
                            )
                        )
                    }

                    // The same fallback is used as for the inspector, with the inspection result
                    // tip string in place of empty content.
                    currentState.data.inspectionResult.takeIf { it.isShown() }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                it.content.takeIf {
                                    it.isNotEmpty()
                                } ?: ToastUtils.getString(R.string.inspection_result_2_tips),
                                ToastUtils.getString(R.string.inspection_result_2),
                            )
                        )
                    }

                    // The address text comes from addressText(), which takes no argument. The
                    // lat/lng and altitude lines below instead read convertedLocation from this
                    // update.
                    com.google.gson.internal.WatermarkSwitches.isAddressShown(currentState.location).takeIf { it }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                addressText(),
                                ToastUtils.getString(R.string.inspection_address),
                            )
                        )
                    }
                    // If the lat/lng text is empty, for example before a fix, the GPS status
                    // message is shown instead.
                    com.google.gson.internal.WatermarkSwitches.isLatLngShown(currentState.location).takeIf { it }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(convertedLocation).takeIf {
                                    it.isNotEmpty()
                                } ?: LocationStatus.getGpsStatusMessage(),
                                ToastUtils.getString(R.string.lat_lng),
                            )
                        )
                    }

                    // If the altitude text is empty, the unknown string is shown, not the GPS
                    // status.
                    com.google.gson.internal.WatermarkSwitches.isAltitudeShown(currentState.location).takeIf { it }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(convertedLocation)
                                    .takeIf {
                                        it.isNotEmpty()
                                    } ?: ToastUtils.getString(R.string.unknown),
                                ToastUtils.getString(R.string.altitude)
                            )
                        )
                    }
                    // The remark is last in dataList, and empty content falls back to remark_tips.
                    currentState.data.remark.takeIf { it.isShown() }?.let {
                        add(
                            WatermarkInfo(
                                0,
                                it.content.takeIf {
                                    it.isNotEmpty()
                                } ?: ToastUtils.getString(R.string.remark_tips),
                                ToastUtils.getString(R.string.remark)
                            )
                        )
                    }
                },
                weather = currentState.weather.copy(data = info)
            )
        }
    }

    /**
     * Builds the edit list in display order. The title, inspector and inspection result are the
     * state's own items, so edits to them come back through updateWatermarkItems with the same itemType.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // The state is read once, so every item in the list comes from the same state even if the
        // flow changes while the list is built.
        val currentState = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(currentState)

        // The list order is the display order in the editor. The built-in rows use itemType 0 for
        // time, 2 for weather, 1 for address, 3 for lat/lng and 4 for altitude. The title,
        // inspector, inspection result and remark keep the types set in createInitialState.
        return arrayListOf(
            customContentItem(currentState.customContent),
            emptyItem(),
            currentState.data.title,
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.time),
                itemType = 0,
                editable = currentState.time.editable,
                switchType = currentState.time.switchType,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(currentState.time.timeType, currentState.time.data)
                )
            ),
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.weather),
                itemType = 2,
                switchType = currentState.weather.switchType,
                content = WeatherText.of(currentState)
            ),
            currentState.data.inspector,
            currentState.data.inspectionResult,
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.inspection_address),
                itemType = 1,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                switchType = currentState.location.addressSwitchType,
                content = address.takeIf { it.isNotEmpty() }
                    ?: LocationStatus.getGpsStatusMessage()
            ),
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.lat_lng),
                itemType = 3,
                switchType = currentState.location.latLngSwitchType,
                content = LatLngText.of(currentState).takeIf { it.isNotEmpty() }
                    ?: LocationStatus.getGpsStatusMessage()
            ),
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.altitude),
                itemType = 4,
                switchType = currentState.location.altitudeSwitchType,
                content = AltitudeText.of(currentState).takeIf { it.isNotEmpty() }
                    ?: ToastUtils.getString(R.string.unknown)
            ),
            currentState.data.remark.copy(
                content = currentState.data.remark.content
            ),
            androidx.camera.core.impl.LocationItems.mapItem(currentState),
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson builds the nested data
     * as InspectionModel3 rather than an untyped map. A malformed string makes Gson throw rather
     * than return a default state.
     */
    override fun parseUiState(
        watermarkJsonInfo: String
    ): WatermarkUiState<InspectionModel3> {
        return GsonHolder.gson.fromJson<WatermarkUiState<InspectionModel3>>(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<InspectionModel3>>() {}.type
        )
    }

    /**
     * Every other method reads its first state from the flow returned here.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<InspectionModel3>> {
        // Only the lat/lng and altitude switches are set here, both to 1. The address switch and
        // location data keep the wrapper's defaults.
        val initWeatherInfo = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        // itemType 1003 (inspector) and 1017 (inspection result) must match the lookups in
        // updateWatermarkItems. Input is capped at 10 characters for the inspector and 30 for the result.
        return MutableStateFlow(
            WatermarkUiState(
                location = initWeatherInfo,
                data = InspectionModel3(
                    title = WatermarkItemInfo(
                        title = ToastUtils.getString(R.string.title),
                        itemType = 7,
                        content = ToastUtils.getString(R.string.drowning_prevention_patrol),
                        switchType = 2
                    ),
                    inspectionResult = WatermarkItemInfo(
                        itemType = 1017,
                        title = ToastUtils.getString(R.string.inspection_result_2),
                        hint = ToastUtils.getString(R.string.inspection_result_2_tips),
                        maxLength = 30,
                        editable = true
                    ),
                    inspector = WatermarkItemInfo(
                        itemType = 1003,
                        title = ToastUtils.getString(R.string.inspector_2),
                        hint = ToastUtils.getString(R.string.inspector_tips_2),
                        maxLength = 10,
                        editable = true
                    ),
                    remark = WatermarkItemInfo(
                        title = ToastUtils.getString(R.string.remark),
                        itemType = 5,
                        editable = true,
                        hint = ToastUtils.getString(R.string.input_remark_hint),
                        switchType = 1
                    )
                ),
            )
        )
    }
}
