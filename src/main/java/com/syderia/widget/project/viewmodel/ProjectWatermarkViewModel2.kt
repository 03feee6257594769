/*
 * Drives a project-style photo watermark by keeping a WatermarkUiState with ProjectModel2 data in
 * a MutableStateFlow and converting it between edit rows and display lines. createInitialState
 * seeds the title, construction content and remark items, and parseUiState restores a saved state
 * from JSON. buildWatermarkItems reads one snapshot of the state to list the rows for editing.
 * updateWatermarkItems writes the edited rows back, then calls bindLocationWeather, which stores
 * location and weather data and rebuilds the label/value lines from its arguments.
 */
package com.syderia.widget.project.viewmodel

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
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.project.model.ProjectModel2
import com.xaydwl.timephoto.wmcam.R
import app.watermark.location.LocationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * Binds ProjectModel2 as the data type and overrides the hooks LocationWeatherBinder calls to
 * seed, restore, list and write back the state.
 */
class ProjectWatermarkViewModel2 : LocationWeatherBinder<ProjectModel2>() {
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Fetched once so the address and lat/lng rows share the same fallback text.
        val gpsStatusMessage = LocationStatus.getGpsStatusMessage()
        // Shadows the property so every row below comes from one state value, even if the flow
        // changes while the list is built.
        val uiState = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(uiState)
        // Rows come in a fixed order, and the time, address, weather, lat/lng and altitude rows
        // carry itemType 0 to 4. For example, with an empty address and location permission
        // granted, the address row shows the GPS status message and is not editable. Without
        // permission it shows the same message but is editable. The weather row has no fallback
        // text, and an empty altitude shows the unknown string.
        return arrayListOf(
            customContentItem(uiState.customContent),
            emptyItem(),
            uiState.data.title,
            uiState.data.projectContent,
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.time),
                editable = uiState.time.editable,
                switchType = uiState.time.switchType,
                itemType = 0,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(
                        uiState.time.timeType,
                        uiState.time.data
                    )
                )
            ),
            WatermarkItemInfo(
                itemType = 1,
                title = ToastUtils.getString(R.string.address),
                switchType = uiState.location.addressSwitchType,
                content = address.ifEmpty { gpsStatusMessage },
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission()
            ),
            WatermarkItemInfo(
                itemType = 2,
                title = ToastUtils.getString(R.string.weather),
                switchType = uiState.weather.switchType,
                content = WeatherText.of(uiState)
            ),
            WatermarkItemInfo(
                itemType = 3,
                title = ToastUtils.getString(R.string.lat_lng),
                switchType = uiState.location.latLngSwitchType,
                content = LatLngText.of(uiState).ifEmpty { gpsStatusMessage }
            ),
            WatermarkItemInfo(
                itemType = 4,
                title = ToastUtils.getString(R.string.altitude),
                switchType = uiState.location.altitudeSwitchType,
                content = AltitudeText.of(uiState)
                    .ifEmpty { ToastUtils.getString(R.string.unknown) }
            ),
            uiState.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(uiState)
        )
    }

    /**
     * Construction content uses itemType 1009 and a 30-character limit. updateWatermarkItems looks
     * it up by that same type, so both places must change together.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<ProjectModel2>> {
        // Only data is passed, so time, location, weather and the other fields keep
        // WatermarkUiState's defaults. The title starts with the on-site photo text and switchType
        // 2, while the remark sets no switchType.
        return MutableStateFlow(
            WatermarkUiState(
                data = ProjectModel2(
                    title = WatermarkItemInfo(
                        title = ToastUtils.getString(R.string.title),
                        itemType = 7,
                        switchType = 2,
                        content = ToastUtils.getString(R.string.take_photo_on_site)
                    ),
                    projectContent = WatermarkItemInfo(
                        itemType = 1009,
                        title = ToastUtils.getString(R.string.construction_content),
                        editable = true,
                        switchType = 1,
                        maxLength = 30,
                        hint = ToastUtils.getString(R.string.construction_content_tips),
                    ),
                    remark = WatermarkItemInfo(
                        itemType = 5,
                        title = ToastUtils.getString(R.string.remark),
                        editable = true,
                        hint = ToastUtils.getString(R.string.input_remark_hint),
                    )
                )
            )
        )
    }

    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<ProjectModel2> {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // data as a ProjectModel2 rather than a generic map.
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ProjectModel2>>() {}.type
        )
    }

    /**
     * The state is rebuilt from the edited rows. The map control becomes a fresh MapControlInfo
     * holding only the map row's switch type, and data is replaced by the title, construction
     * content and remark rows themselves.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // The update block throws NoSuchElementException unless dataList holds an item with
        // itemType 1009, the type createInitialState gives projectContent. Location data is
        // recomputed from the old state here; the rows are rebuilt afterwards by bindLocationWeather.
        uiState.update { state ->
            state.copy(
                time = dataList.timeWrapper(state),
                weather = state.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = state.location.copy(
                    data = state.mergeLocation(state.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                ),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType
                ),
                data = ProjectModel2(
                    title = dataList.titleItem(),
                    // the construction content item
                    projectContent = dataList.first { it.itemType == 1009 },
                    remark = dataList.remarkItem()
                )
            )
        }
        // Read after update so bindLocationWeather sees the new switch types and item contents when it
        // rebuilds the rows.
        val uiState = uiState.value
        // The stored location and weather data are passed back unchanged, so only the new switch
        // types and item contents alter the rebuilt lines.
        bindLocationWeather(uiState.location.data, uiState.weather.data)
    }

    /**
     * Replaces the stored location and weather data and rebuilds the rows. Line values come
     * from the info and weatherInfo arguments, not from the state being replaced.
     */
    override fun bindLocationWeather(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        // MutableStateFlow.update may run its block more than once when another update races it,
        // so the conversion and string lookups inside must not have side effects.
        uiState.update { uiState ->
            val locationInfo = LocationInfoConverter.convert(info)
            // Whether a line is shown is decided from the current state's switches and items,
            // while its text comes from locationInfo and weatherInfo.
            uiState.copy(
                location = uiState.location.copy(
                    data = locationInfo
                ),
                // label/value lines of the items that are switched on
                dataList = buildList {
                    // Computed once per rebuild and shared by the address and lat/lng lines.
                    val gpsStatusMessage = LocationStatus.getGpsStatusMessage()
                    // The line's label is the construction content string rather than the item's
                    // own title. Empty content falls back to the tips text, which is also the
                    // item's hint, so a shown item always yields a line.
                    if (uiState.data.projectContent.isShown()) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.construction_content),
                                content = uiState.data.projectContent.content.ifEmpty {
                                    ToastUtils.getString(
                                        R.string.construction_content_tips
                                    )
                                }
                            )
                        )
                    }
                    // Lines follow the row order of buildWatermarkItems, but the title, custom
                    // content and map rows never produce a line here. For example, if only time
                    // and an empty remark are shown, the list holds the time line followed by the
                    // remark tips line.
                    if (com.google.gson.internal.WatermarkSwitches.isTimeShown(uiState.time)) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.time),
                                content = com.google.gson.internal.WatermarkSwitches.timeText(uiState.time)
                            )
                        )
                    }
                    // The address text is built from the converted location, not from the stored
                    // one. When that text is empty, the GPS status message takes its place.
                    if (com.google.gson.internal.WatermarkSwitches.isAddressShown(uiState.location)) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.address),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(locationInfo)
                                    .ifEmpty { gpsStatusMessage }
                            )
                        )
                    }
                    // Weather text has no fallback, so a shown weather switch adds a line even
                    // when weatherText returns an empty string.
                    if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(uiState.weather)) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.weather),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
                            )
                        )
                    }
                    // As with the address, an empty lat/lng text is replaced by the GPS status
                    // message.
                    if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(uiState.location)) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.lat_lng),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationInfo)
                                    .ifEmpty { gpsStatusMessage }
                            )
                        )
                    }
                    // An empty altitude falls back to the unknown string, matching the altitude
                    // row in buildWatermarkItems.
                    if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(uiState.location)) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.altitude),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationInfo)
                                    .ifEmpty { ToastUtils.getString(R.string.unknown) }
                            )
                        )
                    }
                    // The remark line always comes last, after all the location and weather lines.
                    if (uiState.data.remark.isShown()) {
                        add(
                            WatermarkInfo(
                                title = ToastUtils.getString(R.string.remark),
                                content = uiState.data.remark.content.ifEmpty {
                                    // An empty remark falls back to the remark tip text, so a
                                    // remark that passes isShown always shows a line.
                                    ToastUtils.getString(
                                        R.string.remark_tips
                                    )
                                }
                            )
                        )
                    }
                },
                weather = uiState.weather.copy(
                    data = weatherInfo
                )
            )
        }
    }
}
