/*
 * Backs a work watermark whose data is a title, a person-number item, a content item and a remark
 * item, plus address, time, weather, coordinates, altitude and map settings. The state lives in
 * the inherited uiState flow and starts from createInitialState or from JSON through parseUiState.
 * buildWatermarkItems turns that state into the editable rows. updateWatermarkItems writes the
 * edited rows back into state and then calls bindLocationWeather. That call stores the converted
 * location and weather and rebuilds dataList, the title/content pairs that are shown.
 */
package com.syderia.widget.work.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.WeatherText

import com.google.gson.internal.WatermarkSwitches
import com.google.gson.reflect.TypeToken
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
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
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.*
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.work.model.WorkModel1
import com.xaydwl.timephoto.wmcam.R

import app.watermark.location.LocationStatus
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

import java.util.NoSuchElementException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Binds WorkModel1 as the data type, so every state here is a WatermarkUiState<WorkModel1>.
 */
class WorkWatermarkViewModel1 : LocationWeatherBinder<WorkModel1>() {

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds data
     * as a WorkModel1. A plain class literal would lose that type information.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<WorkModel1> =

        GsonHolder.gson.fromJson(watermarkJsonInfo, object : TypeToken<WatermarkUiState<WorkModel1>>() {}.type)

    /**
     * Person number and content carry itemType 1001 and 1002. updateWatermarkItems finds them by
     * those values, so changing either number here means changing it there too. The title starts
     * with switchType 2 and allows at most 6 characters; the remark sets no maxLength.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<WorkModel1>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1
                ),
                weather = WeatherInfoWrapper(switchType = 1),
                data = WorkModel1(
                    title = WatermarkItemInfo(
                        content = ToastUtils.getString(R.string.meeting_records),
                        switchType = 2,
                        itemType = 7,
                        editable = true,
                        title = ToastUtils.getString(R.string.title),
                        hint = ToastUtils.getString(R.string.input_title_hint),
                        maxLength = 6
                    ),
                    personNumber = WatermarkItemInfo(
                        itemType = 1001,
                        editable = true,
                        title = ToastUtils.getString(R.string.meeting_people_number),
                        hint = ToastUtils.getString(R.string.meeting_people_number_tips),
                        maxLength = 10
                    ),
                    content = WatermarkItemInfo(
                        itemType = 1002,
                        editable = true,
                        title = ToastUtils.getString(R.string.meeting_content),
                        hint = ToastUtils.getString(R.string.meeting_content_tip),
                        maxLength = 30
                    ),
                    remark = WatermarkItemInfo(
                        itemType = 5,
                        editable = true,
                        title = ToastUtils.getString(R.string.remark),
                        hint = ToastUtils.getString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // The GPS status message is the fallback text for an empty address and for empty
        // coordinates. Altitude falls back to a different string.
        val missingText = LocationStatus.getGpsStatusMessage()
        val state = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(state)
        val customRow = customContentItem(state.customContent)
        val emptyRow = emptyItem()
        val titleRow = state.data.title
        val personNumberRow = state.data.personNumber
        val contentRow = state.data.content
        // The address row is editable when an address exists or when location permission is
        // missing. With permission granted and no address yet, it is locked and shows the GPS
        // message.
        val addressRow = WatermarkItemInfo(
            content = address.ifEmpty { missingText },
            itemType = 1,
            switchType = state.location.addressSwitchType,
            editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            title = ToastUtils.getString(R.string.meeting_address),
        )
        // Content stays unset here. The formatted time goes into extra, built from the stored
        // timestamp and timeType.
        val timeRow = WatermarkItemInfo(
            itemType = 0,
            switchType = state.time.switchType,
            editable = state.time.editable,
            title = ToastUtils.getString(R.string.time),
            extra = TimeInfoFormatter.format(
                WatermarkTimeInfo(
                    timestamp = state.time.data,
                    timeType = state.time.timeType,
                )
            )
        )
        val weatherRow = WatermarkItemInfo(
            content = WeatherText.of(state),
            itemType = 2,
            switchType = state.weather.switchType,
            title = ToastUtils.getString(R.string.weather),
        )
        // Coordinates follow the same empty-text rule as the address. Only their switch is written
        // back to state on update.
        val latLngRow = WatermarkItemInfo(
            content = androidx.constraintlayout.core.state.LatLngText.of(state).ifEmpty { missingText },
            itemType = 3,
            switchType = state.location.latLngSwitchType,
            title = ToastUtils.getString(R.string.lat_lng),
        )
        // An empty altitude shows the "unknown" string instead of the GPS message.
        val altitudeRow = WatermarkItemInfo(
            content = AltitudeText.of(state).ifEmpty { ToastUtils.getString(R.string.unknown) },
            itemType = 4,
            switchType = state.location.altitudeSwitchType,
            title = ToastUtils.getString(R.string.altitude),
        )
        // Title, person number, content and remark are returned as the stored objects themselves.
        // Edits to their content come back whole through updateWatermarkItems.
        val remarkRow = state.data.remark
        val mapRow = androidx.camera.core.impl.LocationItems.mapItem(state)

        // personNumber and content are read back by itemType in updateWatermarkItems, not by
        // position. Any reorder here must keep exactly one item of each of those types.
        return arrayListOf(
            customRow, emptyRow,
            titleRow,
            personNumberRow, contentRow, addressRow, timeRow, weatherRow, latLngRow,
            altitudeRow, remarkRow, mapRow
        )
    }

    /**
     * All fields are replaced in one update call, so readers never see a half-applied edit. For
     * the fixed items, only switchType is read from the rows. Title, person number, content and
     * remark are taken whole. first throws NoSuchElementException when no row has itemType 1001 or
     * 1002, so the list must come from buildWatermarkItems or keep those items.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update { current ->
            current.copy(
                time = dataList.timeWrapper(current),
                weather = current.weather.copy(
                    switchType = dataList.weatherItem().switchType,
                ),
                location = current.location.copy(
                    data = current.mergeLocation(current.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                ),
                mapControl = MapControlInfo(dataList.mapItem().switchType),
                data = WorkModel1(
                    title = dataList.titleItem(),
                    // 1001 is the person number item, 1002 the meeting content item
                    personNumber = dataList.first { it.itemType == 1001 },
                    content = dataList.first { it.itemType == 1002 },
                    remark = dataList.remarkItem()
                )
            )
        }
        // This runs after the update, so dataList is rebuilt from the new switches and items. It
        // passes back the location and weather data already held in state, re-rendering them
        // rather than fetching new data.
        bindLocationWeather(
            info = uiState.value.location.data,
            weatherInfo = uiState.value.weather.data
        )
    }

    /**
     * Stores the converted location and the given weather, and rebuilds dataList from the current
     * switches. The order is person number, content, address, time, weather, coordinates,
     * altitude, then remark. Title and custom content are never added to this list.
     */
    override fun bindLocationWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        // MutableStateFlow.update may run the lambda more than once if another update races with
        // it. Converting inside the lambda keeps the stored location and the list built from the
        // same current.
        uiState.update { current ->
            val convertedLocation = LocationInfoConverter.convert(info)
            // Read inside the lambda, so each rerun uses the status current at that moment.
            val missingText = LocationStatus.getGpsStatusMessage()
            current.copy(
                location = current.location.copy(
                    data = convertedLocation,
                ),
                dataList = buildList {
                    // A hidden item adds nothing. A shown item with empty content shows its hint
                    // text as the value. For example, a blank person number renders as the tips
                    // string under the person-number title.
                    if (current.data.personNumber.isShown()) {
                        add(
                            WatermarkInfo(
                                content = current.data.personNumber.content.ifEmpty { ToastUtils.getString(R.string.meeting_people_number_tips) },
                                title = ToastUtils.getString(R.string.meeting_people_number)
                            )
                        )
                    }
                    if (current.data.content.isShown()) {
                        add(
                            WatermarkInfo(
                                content = current.data.content.content.ifEmpty { ToastUtils.getString(R.string.meeting_content_tip) },
                                title = ToastUtils.getString(R.string.meeting_content)
                            )
                        )
                    }
                    // The address text comes from addressText(), not from convertedLocation or
                    // current.location, unlike the coordinate and altitude rows below.
                    if (WatermarkSwitches.isAddressShown(current.location)) {
                        add(
                            WatermarkInfo(
                                content = addressText(),
                                title = ToastUtils.getString(R.string.meeting_address)
                            )
                        )
                    }
                    // Time has no fallback text; whatever timeText returns is shown.
                    if (WatermarkSwitches.isTimeShown(current.time)) {
                        add(
                            WatermarkInfo(
                                content = WatermarkSwitches.timeText(current.time),
                                title = ToastUtils.getString(R.string.time)
                            )
                        )
                    }
                    // Uses the weatherInfo parameter, not current.weather. The stored weather is
                    // only replaced by the copy below, so current still holds the old value here.
                    if (WatermarkSwitches.isWeatherShown(current.weather)) {
                        add(
                            WatermarkInfo(
                                content = WatermarkTexts.weatherText(weatherInfo),
                                title = ToastUtils.getString(R.string.weather)
                            )
                        )
                    }

                    // Reads the freshly converted location, not current.location.data, which this
                    // same copy replaces.
                    if (WatermarkSwitches.isLatLngShown(current.location)) {
                        add(
                            WatermarkInfo(
                                content = WatermarkTexts.latLngText(convertedLocation).ifEmpty { missingText },
                                title = ToastUtils.getString(R.string.lat_lng)
                            )
                        )
                    }
                    // Altitude also reads the new convertedLocation and falls back to the "unknown" string, as
                    // in buildWatermarkItems.
                    if (WatermarkSwitches.isAltitudeShown(current.location)) {
                        add(
                            WatermarkInfo(
                                content = WatermarkTexts.altitudeText(convertedLocation).ifEmpty { ToastUtils.getString(R.string.unknown) },
                                title = ToastUtils.getString(R.string.altitude)
                            )
                        )
                    }
                    // The remark falls back to the remark_tips string. This is a different
                    // resource from the input_remark_hint given as the remark's edit hint.
                    if (current.data.remark.isShown()) {
                        add(
                            WatermarkInfo(
                                content = current.data.remark.content.ifEmpty { ToastUtils.getString( R.string.remark_tips) },
                                title = ToastUtils.getString(R.string.remark)
                            )
                        )
                    }
                },
                weather = current.weather.copy(data = weatherInfo),
            )
        }
    }
}
