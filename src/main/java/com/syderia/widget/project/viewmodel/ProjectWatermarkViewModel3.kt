/*
 * Holds the editable state of a project-record watermark and derives both its edit-panel rows and
 * its rendered text lines from one MutableStateFlow. createInitialState seeds that flow, and
 * parseUiState can rebuild it from stored JSON. buildWatermarkItems reads the current state to
 * produce the ordered row list. updateWatermarkItems writes edited rows back and then calls
 * bindLocationWeather, which converts location data, formats time, weather and place text, and
 * stores the visible lines in dataList. The location and weather passed in are also kept in state,
 * so later rebuilds use the latest values.
 */
package com.syderia.widget.project.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.LatLngText
import androidx.constraintlayout.core.state.WeatherText
import locationweather.LocationWeatherBinder
import androidx.camera.camera2.internal.concat
import com.flyjingfish.android_aop_core.utils.hasWeather
import app.watermark.location.LocationStatus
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
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.project.model.ProjectModel3
import com.xaydwl.timephoto.wmcam.R
import locationinfo.LocationInfoConverter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.pzwmae_2

class ProjectWatermarkViewModel3 : LocationWeatherBinder<ProjectModel3>() {
    /**
     * Rows come out in a fixed order: custom content, blank, title, time, weather, address,
     * lat/lng, altitude, remark, then map. Each row snapshots uiState.value as it is read, so the
     * list reflects the state at call time only.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Address and lat/lng fall back to this GPS status text when empty; altitude uses the
        // unknown string instead.
        val defaultText = LocationStatus.getGpsStatusMessage()
        val gpsInfo = androidx.camera.core.impl.LocationItems.address(uiState.value)
        val customInfo = customContentItem(uiState.value.customContent)
        val emptyRow = emptyItem()
        val projectRecord = uiState.value.data.title
        val timeName = ToastUtils.getString(R.string.time)
        return arrayListOf(
            customInfo, emptyRow, projectRecord,
            WatermarkItemInfo(
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(uiState.value.time.timeType, uiState.value.time.data, false)
                ),
                switchType = uiState.value.time.switchType,
                editable = uiState.value.time.editable, itemType = 0, title = timeName
            ),
            WatermarkItemInfo(
                content = WeatherText.of(uiState.value),
                switchType = uiState.value.weather.switchType,
                itemType = 2,
                title = ToastUtils.getString(R.string.weather)
            ),
            WatermarkItemInfo(
                content = gpsInfo.ifEmpty { defaultText }, switchType = uiState.value.location.addressSwitchType,
                editable = gpsInfo.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(), itemType = 1, title = ToastUtils.getString(R.string.address)
            ),
            WatermarkItemInfo(
                content = LatLngText.of(uiState.value).ifEmpty { defaultText },
                switchType = uiState.value.location.latLngSwitchType,
                itemType = 3,
                title = ToastUtils.getString(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                content = AltitudeText.of(uiState.value).ifEmpty {
                    ToastUtils.getString(R.string.unknown)
                },
                switchType = uiState.value.location.altitudeSwitchType,
                itemType = 4,
                title = ToastUtils.getString(R.string.altitude)
            ),
            uiState.value.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(uiState.value),
        )
    }

    /**
     * The project title row starts with switchType 2 and remark with switchType 1, both editable.
     * Location starts with altitudeSwitchType 1, and every other field keeps its WatermarkUiState
     * default.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<ProjectModel3>> {
        return MutableStateFlow(
            value = WatermarkUiState(
                location = WatermarkLocationInfoWrapper(altitudeSwitchType = 1),
                data = ProjectModel3(
                    title = WatermarkItemInfo(
                        content = ToastUtils.getString(R.string.construction_project_records),
                        switchType = 2,
                        title = ToastUtils.getString(R.string.title),
                        editable = true,
                        itemType = 7
                    ),
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        title = ToastUtils.getString(R.string.remark),
                        hint = ToastUtils.getString(R.string.input_remark_hint),
                        itemType = 5
                    ),
                ),
            )
        )

    }


    /**
     * The anonymous TypeToken subclass keeps the ProjectModel3 type argument that erasure would
     * drop. Gson throws on malformed JSON.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<ProjectModel3> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ProjectModel3>>() {}.type
        )
    }



    /**
     * Edited rows are looked up by the list helpers rather than by position. Title and remark
     * replace ProjectModel3 wholesale, while time, weather, location and map keep their data and
     * take only new switch types.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update {
            val newTime = dataList.timeWrapper(it)
            // Only switchType comes from the row, and the stored weather data stays as it was.
            val newWeather = it.weather.copy(switchType = dataList.weatherItem().switchType)
            // mergeLocation's result replaces location.data here, so the bind call below works on
            // the merged data rather than the old value.
            val newLocation = it.location.copy(
                data = it.mergeLocation(it.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType
            )
            // A new MapControlInfo is built instead of copying the old one, so any other field it
            // holds goes back to its default.
            val newMapControl = MapControlInfo(
                switchType = dataList.mapItem().switchType
            )

            it.copy(
                time = newTime,
                weather = newWeather,
                location = newLocation,
                mapControl = newMapControl,
                data = ProjectModel3(
                    title = dataList.titleItem(),
                    remark = dataList.remarkItem(),
                )
            )
        }
        // The bind runs after update returns, reading the just-committed state, so the display
        // lines pick up the new switch types without nesting one update inside another.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Returns nothing and writes only through uiState. dataList is rebuilt from scratch on every
     * call, so a line whose switch is off just disappears.
     */
    override fun bindLocationWeather(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        // Same retry rule as in updateWatermarkItems, so converting and formatting stay inside the lambda
        // without side effects.
        uiState.update {
            val locationInfo = LocationInfoConverter.convert(info)
            val time = it.time.data
            val defaultText = LocationStatus.getGpsStatusMessage()
            // The weather fragment is empty when hasWeather is false, so it adds nothing to the
            // combined line even when weather is switched on.
            val weatherText = if (com.flyjingfish.android_aop_core.utils.WatermarkTexts.hasWeather(weatherInfo)) {
                AltitudeText.concat("\u2022", com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo))
            } else {
                ""
            }
            // Date, weather and clock time share one line
            val timeText = buildString {
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(it.time)) {
                    // The time data is formatted twice, first as the date with weekday here and
                    // then as HH:mm below. With time shown and weather hidden, the result is the
                    // date, two spaces, then the clock time.
                    append(pzwmae_2.formatTime(time, "yyyy.MM.dd EEEE"))
                }
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(it.weather)) {
                    append(weatherText)
                }
                // This repeats the time check so the clock time lands after the weather fragment,
                // not next to the date.
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(it.time)) {
                    append("  ")
                    append(pzwmae_2.formatTime(time, "HH:mm"))
                }
            }
            val items = buildList<WatermarkInfo> {
                // If time and weather are both off, or weather is on but hasWeather is false, the
                // text is empty and the time line is left out entirely.
                if (timeText.isNotEmpty()) {
                    add(WatermarkInfo(R.drawable.ic_watermark_time, timeText))
                }
                // Address and lat/lng lines fall back to the GPS status text when formatting gives
                // an empty string, matching the edit rows.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                    val address = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(locationInfo)
                        .ifEmpty { defaultText }
                    add(WatermarkInfo(R.drawable.ic_watermark_location, address))
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                    val latLng = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationInfo)
                        .ifEmpty { defaultText }
                    add(WatermarkInfo(R.drawable.ic_watermark_lat_and_lng, latLng))
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                    val altitude = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationInfo)
                        .ifEmpty { ToastUtils.getString(R.string.unknown) }
                    add(WatermarkInfo(R.drawable.ic_watermark_altitude, altitude))
                }
                // The remark line depends on the remark item's own visibility, not on a
                // WatermarkSwitches check. An empty remark shows the remark_tips text, and the
                // remark name is passed as a third argument.
                if (it.data.remark.isShown()) {
                    val remarkName = ToastUtils.getString(R.string.remark)
                    val content = it.data.remark.content.ifEmpty {
                        ToastUtils.getString(R.string.remark_tips)
                    }
                    add(WatermarkInfo(R.drawable.ic_remark, content, remarkName))
                }
            }
            // The converted location and the given weather are saved together with the lines built
            // from them, so state and dataList stay in step.
            it.copy(
                location = it.location.copy(data = locationInfo),
                dataList = items,
                weather = it.weather.copy(data = weatherInfo)
            )
        }
    }
}
