/*
 * Keeps the state of a work watermark and turns it into two lists: the item list from
 * buildWatermarkItems and the title/content rows stored in dataList. All state lives in the single
 * uiState flow, which createInitialState seeds or parseUiState restores from JSON.
 * updateWatermarkItems writes the switch types and text items from a saved item list back into
 * that state and then calls bindLocationWeather. bindLocationWeather rebuilds dataList from those
 * stored switch types plus the location and weather passed in, so it has to run after any switch
 * change for the rows to match.
 */
package com.syderia.widget.work.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.LatLngText
import androidx.constraintlayout.core.state.WeatherText

import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.*
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.work.model.WorkModel2
import com.xaydwl.timephoto.wmcam.R


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import locationinfo.LocationInfoConverter

import locationweather.LocationWeatherBinder
import app.watermark.location.LocationStatus

/**
 * 工作水印 ViewModel的实现。
 */
class WorkWatermarkViewModel2 : LocationWeatherBinder<WorkModel2>() {

    /**
     * Seeds the state with three default items: a title prefilled from a string resource and
     * capped at 6 characters (itemType 7), a duty officer with empty content capped at 10
     * (itemType 1003), and a remark (itemType 5) whose switchType keeps the class default. The
     * other WatermarkUiState fields keep their own defaults.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<WorkModel2>> =
        MutableStateFlow(
            WatermarkUiState(
                data = WorkModel2(
                    title = WatermarkItemInfo(
                        content = ToastUtils.getString(R.string.inspection_records),
                        switchType = 2,
                        editable = true,
                        itemType = 7,
                        title = ToastUtils.getString(R.string.title),
                        hint = ToastUtils.getString(R.string.input_title_hint),
                        maxLength = 6
                    ),
                    personName = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1003,
                        title = ToastUtils.getString(R.string.duty_officer),
                        hint = ToastUtils.getString(R.string.duty_officer_tips),
                        maxLength = 10
                    ),
                    remark = WatermarkItemInfo(
                        editable = true,
                        itemType = 5,
                        title = ToastUtils.getString(R.string.remark),
                        hint = ToastUtils.getString(R.string.input_remark_hint)
                    )
                )
            )
        )

    /**
     * The anonymous TypeToken subclass keeps the full generic type WatermarkUiState<WorkModel2> at
     * runtime, so Gson builds data as a WorkModel2 and not as a generic map.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<WorkModel2> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<WorkModel2>>() {}.type
        )
    }

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val gpsStatusText = LocationStatus.getGpsStatusMessage()
        // Reads the state once, so every item in the list comes from the same snapshot even if
        // uiState changes meanwhile.
        val state = uiState.value
        val addressText = androidx.camera.core.impl.LocationItems.address(state)
        val customRow = customContentItem(state.customContent)
        val emptyRow = emptyItem()
        val data = state.data
        val title = data.title
        val personName = data.personName
        // Time is rebuilt on each call from the stored timeType and data. The formatted text goes
        // into extra, not content.
        val time = WatermarkItemInfo(
            title = ToastUtils.getString(R.string.time),
            switchType = state.time.switchType,
            editable = state.time.editable,
            itemType = 0,
            extra = TimeInfoFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data))
        )
        val weather = WatermarkItemInfo(
            title = ToastUtils.getString(R.string.weather),
            switchType = state.weather.switchType,
            content = WeatherText.of(state),
            itemType = 2
        )
        // With an empty address, the row is editable only when location permission is missing, and
        // it shows the GPS status message. Granted permission and no address gives editable =
        // false with the status text. Any non-empty address is always editable.
        val address = WatermarkItemInfo(
            title = ToastUtils.getString(R.string.address),
            switchType = state.location.addressSwitchType,
            editable = addressText.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            content = addressText.ifEmpty { gpsStatusText },
            itemType = 1
        )
        // Lat/lng falls back to the same GPS status text, while altitude below falls back to the
        // "unknown" string.
        val latLng = WatermarkItemInfo(
            title = ToastUtils.getString(R.string.lat_lng),
            switchType = state.location.latLngSwitchType,
            content = LatLngText.of(state).ifEmpty { gpsStatusText },
            itemType = 3
        )
        val altitude = WatermarkItemInfo(
            title = ToastUtils.getString(R.string.altitude),
            switchType = state.location.altitudeSwitchType,
            content = AltitudeText.of(state).ifEmpty { ToastUtils.getString(R.string.unknown) },
            itemType = 4
        )
        // Title, duty officer and remark are passed on exactly as stored. Only time, weather and
        // the location rows are derived here.
        val remark = data.remark
        // Fixed order: custom text, blank, title, duty officer, time, weather, address, lat/lng,
        // altitude, remark, and then the item built from the state.
        val newItems: ArrayList<WatermarkItemInfo> =
            arrayListOf(
                customRow,
                emptyRow,
                title,
                personName,
                time,
                weather,
                address,
                latLng,
                altitude,
                remark,
                androidx.camera.core.impl.LocationItems.mapItem(state)
            )
        return newItems
    }

    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // update retries the lambda if uiState changed concurrently, so the lambda only computes a
        // new copy from current and has no side effects.
        uiState.update { current ->
            val newCurrentTime = dataList.timeWrapper(current)
            val newWeather = current.weather.copy(
                switchType = dataList.weatherItem().switchType
            )
            val newLocation = current.location.copy(
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
                data = current.mergeLocation(current.location.data)
            )
            // The map control is replaced by a new MapControlInfo that keeps only the map item's
            // switch type.
            val newMapControl =
                MapControlInfo(dataList.mapItem().switchType)
            val newTitle = dataList.titleItem()
            // itemType 1003 为值班人员条目
            val newPersonName = dataList.first { it.itemType == 1003 }
            val newRemark = dataList.remarkItem()

            // WorkModel2 is built with positional arguments, so this relies on its parameters
            // being ordered title, person name, remark.
            current.copy(
                location = newLocation,
                time = newCurrentTime,
                weather = newWeather,
                mapControl = newMapControl,
                data = WorkModel2(newTitle, newPersonName, newRemark),
            )
        }
        // Runs after the update so that dataList is rebuilt from the switch types just
        // saved. It reads uiState.value again so the stored location and weather data are passed
        // back in unchanged.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }


    /**
     * Rebuilds dataList from scratch inside one state update and stores the given location, after
     * conversion, and the given weather alongside it.
     */
    override fun bindLocationWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        uiState.update { currentState ->
            val newLocation = LocationInfoConverter.convert(info)
            val gpsStatusText = LocationStatus.getGpsStatusMessage()
            // Rows are added in a fixed order: duty officer, time, weather, address, lat/lng,
            // altitude, remark, each only when its switch shows it. The title is never added.
            // Example: only time and an empty remark shown gives two rows, the time text and the
            // remark_tips string.
            val data = buildList<WatermarkInfo> {
                if (currentState.data.personName.isShown()) {
                    val personNameTitle = ToastUtils.getString(R.string.duty_officer)
                    // An empty duty officer name renders the hint text, so a shown row never has
                    // empty content.
                    val personNameText = currentState.data.personName.content.ifEmpty {
                        ToastUtils.getString(R.string.duty_officer_tips)
                    }
                    add(WatermarkInfo(content = personNameText, title = personNameTitle))
                }
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(currentState.time)) {
                    val timeTitle = ToastUtils.getString(R.string.time)
                    val timeText = com.google.gson.internal.WatermarkSwitches.timeText(currentState.time)
                    add(WatermarkInfo(content = timeText, title = timeTitle))
                }
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(currentState.weather)) {
                    val weatherTitle = ToastUtils.getString(R.string.weather)
                    // Weather text comes from the weatherInfo argument, not from the stored
                    // weather, which is replaced by the same value below.
                    val weatherText = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
                    add(WatermarkInfo(content = weatherText, title = weatherTitle))
                }
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(currentState.location)) {
                    val addressTitle = ToastUtils.getString(R.string.address)
                    // addressText() takes no argument, unlike the lat/lng and altitude rows, which
                    // are built from newLocation.
                    val addressText = addressText()
                    add(WatermarkInfo(content = addressText, title = addressTitle))
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(currentState.location)) {
                    val latLngTitle = ToastUtils.getString(R.string.lat_lng)
                    val latLng = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(newLocation)
                    val latLngText = latLng.ifEmpty {
                        gpsStatusText
                    }
                    add(WatermarkInfo(content = latLngText, title = latLngTitle))
                }
                // Altitude mirrors buildWatermarkItems: an empty value shows the "unknown" string
                // instead of the GPS status.
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(currentState.location)) {
                    val altitudeTitle = ToastUtils.getString(R.string.altitude)
                    val altitudeText =
                        com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(newLocation)
                            .ifEmpty { ToastUtils.getString(R.string.unknown) }
                    add(
                        WatermarkInfo(
                            title = altitudeTitle,
                            content = altitudeText
                        )
                    )
                }
                if (currentState.data.remark.isShown()) {
                    val remarkTitle = ToastUtils.getString(R.string.remark)
                    val remarkText = currentState.data.remark.content.ifEmpty {
                        ToastUtils.getString(R.string.remark_tips)
                    }
                    add(WatermarkInfo(content = remarkText, title = remarkTitle))
                }
            }
            // Location, dataList and weather are replaced together in one copy, so observers never
            // see rows that don't match the stored location or weather.
            currentState.copy(
                location = currentState.location.copy(data = newLocation),
                dataList = data,
                weather = currentState.weather.copy(data = weatherInfo),
            )
        }
    }
}
