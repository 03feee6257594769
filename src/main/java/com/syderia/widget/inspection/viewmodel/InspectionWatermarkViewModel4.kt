/*
 * Keeps the watermark state for an inspection-style template and turns it in both directions
 * between a stored model, an editable row list and a rendered label list. createInitialState seeds
 * the inherited uiState, and parseUiState rebuilds the same state from saved JSON.
 * buildWatermarkItems reads one snapshot of uiState into rows. updateWatermarkItems writes edited
 * rows back in a single atomic update and then calls bindLocationWeather. That call must come
 * after the update, because bindLocationWeather recomputes dataList from the switches and contents
 * just stored and replaces it.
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
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel4
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * Binds the generic LocationWeatherBinder to InspectionModel4 and overrides its five state hooks,
 * which all read or replace the same uiState flow.
 */
class InspectionWatermarkViewModel4 : LocationWeatherBinder<InspectionModel4>() {
    /**
     * Every inspection item starts editable. The title alone has switchType 2 and preset content,
     * and the others use switchType 1. Input limits are 8 for the title, 10 for the inspector and
     * 20 each for company, inspection type and line, with no maxLength set for the remark.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<InspectionModel4>> {

        // The itemType values set here (1003, 1010, 1016, 1020) are the keys updateWatermarkItems uses to
        // find each entry again. Changing one here without changing it there makes updateWatermarkItems
        // throw.
        return MutableStateFlow(
            WatermarkUiState(
                data = InspectionModel4(
                    title = WatermarkItemInfo(
                        content = ToastUtils.getString(R.string.transmission_line_inspection),
                        switchType = 2,
                        itemType = 7,
                        editable = true,
                        maxLength = 8,
                        title = ToastUtils.getString(R.string.title),
                        hint = ToastUtils.getString(R.string.input_title_hint)
                    ),
                    company = WatermarkItemInfo(
                        switchType = 1,
                        itemType = 1010,
                        editable = true,
                        maxLength = 20,
                        title = ToastUtils.getString(R.string.inspection_company),
                        hint = ToastUtils.getString(R.string.inspection_company_tips)
                    ),
                    inspector = WatermarkItemInfo(
                        switchType = 1,
                        itemType = 1003,
                        maxLength = 10,
                        editable = true,
                        title = ToastUtils.getString(R.string.inspector),
                        hint = ToastUtils.getString(R.string.inspector_tips),
                    ),
                    inspectionType = WatermarkItemInfo(
                        switchType = 1,
                        itemType = 1016,
                        maxLength = 20,
                        editable = true,
                        title = ToastUtils.getString(R.string.inspection_type),
                        hint = ToastUtils.getString(R.string.inspection_type_tip)
                    ),
                    inspectionWay = WatermarkItemInfo(
                        switchType = 1,
                        itemType = 1020,
                        maxLength = 20,
                        editable = true,
                        title = ToastUtils.getString(R.string.inspection_line),
                        hint = ToastUtils.getString(R.string.inspection_line_tips)
                    ),
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        itemType = 5,
                        editable = true,
                        title = ToastUtils.getString(R.string.remark),
                        hint = ToastUtils.getString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument InspectionModel4 at runtime.
     * With a raw class Gson would build data as a generic map instead of the model.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<InspectionModel4> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<InspectionModel4>>() {}.type
        )
    }

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and reused as the fallback text for both the coordinate row and the address
        // row.
        val gpsStatusMessage =
            LocationStatus.getGpsStatusMessage()

        // Every row is built from this one snapshot, so a concurrent update cannot mix values from
        // two states inside a single list.
        val currentState = uiState.value
        // Computed once because the address row uses it twice, for both its editable flag and its
        // content.
        val address = androidx.camera.core.impl.LocationItems.address(currentState)

        // The list order is the display order of the rows. The four inspection rows are found
        // again by itemType in updateWatermarkItems, not by their position.
        return arrayListOf(
            customContentItem(currentState.customContent),
            emptyItem(),
            currentState.data.title,
            currentState.time.let {
                // The time row is rebuilt on each call with itemType 0, taking switchType and
                // editable from the stored time. Its extra text is formatted from timeType and the
                // stored timestamp, with confirmed fixed to false.
                WatermarkItemInfo(
                    switchType = it.switchType,
                    editable = it.editable,
                    itemType = 0,
                    title = ToastUtils.getString(R.string.time),
                    extra = TimeInfoFormatter.format(
                        WatermarkTimeInfo(
                            timeType = currentState.time.timeType,
                            timestamp = currentState.time.data,
                            confirmed = false
                        )
                    )
                )
            },
            currentState.data.inspector,
            currentState.data.inspectionType,
            currentState.data.inspectionWay,
            currentState.weather.let {
                // Weather text is derived from the whole state, and only its switchType belongs to
                // the stored weather.
                WatermarkItemInfo(
                    switchType = it.switchType,
                    itemType = 2,
                    title = ToastUtils.getString(R.string.weather),
                    content = WeatherText.of(currentState)
                )
            },
            currentState.location.let {
                // Latitude/longitude, altitude and address are three rows from one location
                // object, each with its own switch field. For example, if LatLngText yields "",
                // the row shows the GPS status message instead.
                WatermarkItemInfo(
                    switchType = it.latLngSwitchType,
                    itemType = 3,
                    title = ToastUtils.getString(R.string.lat_lng),
                    content = LatLngText.of(currentState).takeUnless { it.isEmpty() }
                        ?: gpsStatusMessage
                )
            },
            currentState.location.let {
                // An empty altitude string shows the localized "unknown" text rather than a blank.
                WatermarkItemInfo(
                    switchType = it.altitudeSwitchType,
                    itemType = 4,
                    title = ToastUtils.getString(R.string.altitude),
                    content = AltitudeText.of(currentState)
                        .takeUnless { it.isEmpty() }
                        ?: ToastUtils.getString(R.string.unknown)
                )
            },
            currentState.location.let {
                // For example, with no address resolved and location permission granted, the row
                // is not editable and shows the GPS status message.
                WatermarkItemInfo(
                    switchType = it.addressSwitchType,
                    itemType = 1,
                    // editable once an address is known, or when it cannot be resolved from location
                    editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                    title = ToastUtils.getString(R.string.inspection_address),
                    content = address.takeUnless { it.isEmpty() } ?: gpsStatusMessage
                )
            },
            currentState.data.company,
            currentState.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(currentState),
        )
    }

    /**
     * Every list passed here must contain items with itemType 1003, 1020, 1016 and 1010. The list
     * built by buildWatermarkItems always does, but a list without one of them throws NoSuchElementException
     * from first.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // MutableStateFlow.update may run this lambda more than once when another writer races it.
        // It therefore reads only from the state passed as it and has no side effects.
        uiState.update {
            // The new time is derived from the rows together with the previous state.
            val newTime = dataList.timeWrapper(it)
            val newWeather = it.weather.copy(switchType = dataList.weatherItem().switchType)
            // The location data is re-merged from the previous state. Only the three switch types
            // are taken from the edited rows.
            val newLocation = it.location.copy(
                data = it.mergeLocation(it.location.data),
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
                addressSwitchType = dataList.addressItem().switchType
            )

            // Map control is replaced wholesale and keeps only the map row's switchType.
            val mapControlInfo = MapControlInfo(dataList.mapItem().switchType)

            // Inside each first lambda, it names the row being tested, not the outer state. Each
            // of the four inspection fields takes the whole first matching row, content and switch
            // included.
            it.copy(
                time = newTime,
                location = newLocation,
                weather = newWeather,
                mapControl = mapControlInfo,
                data = it.data.copy(
                    title = dataList.titleItem(),
                    remark = dataList.remarkItem(),
                    inspector = dataList.first { it.itemType == 1003 },
                    inspectionWay = dataList.first { it.itemType == 1020 },
                    inspectionType = dataList.first { it.itemType == 1016 },
                    company = dataList.first { it.itemType == 1010 },
                )
            )
        }
        // This runs outside update, so it runs exactly once. It reads the state just written (or
        // any later one) and regenerates dataList to match the new switches and contents.
        bindLocationWeather(
            uiState.value.location.data,
            uiState.value.weather.data
        )
    }

    /**
     * Converts the raw location, builds the rendered label list and stores all three results in
     * one update. The list includes inspector, inspection type, line, weather, coordinates,
     * altitude, address, company and remark, in that order, each only when its switch says it is
     * shown.
     */
    override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // Like the update in updateWatermarkItems, this lambda can be retried, so it only reads it
        // and the two arguments.
        uiState.update {
            val locationViewData = LocationInfoConverter.convert(locationInfo)
            val gpsStatusMessage =
                LocationStatus.getGpsStatusMessage()
            val infoList = buildList {
                // An empty inspector value falls back to the tip string. For example, content ""
                // renders as the inspector_tips text under the inspector title.
                if (it.data.inspector.isShown()) {
                    val title = ToastUtils.getString(R.string.inspector)
                    val value =
                        it.data.inspector.content.takeIf { it.isNotEmpty() }
                            ?: ToastUtils.getString(R.string.inspector_tips)
                    add(
                        WatermarkInfo(content = value, title = title)
                    )
                }

                if (it.data.inspectionType.isShown()) {
                    val title = ToastUtils.getString(R.string.inspection_type)
                    val value =
                        it.data.inspectionType.content.takeIf { it.isNotEmpty() }
                            ?: ToastUtils.getString(R.string.inspection_type_tip)
                    add(
                        WatermarkInfo(content = value, title = title)
                    )
                }
                if (it.data.inspectionWay.isShown()) {
                    val title = ToastUtils.getString(R.string.inspection_line)
                    val value =
                        it.data.inspectionWay.content.takeIf { it.isNotEmpty() }
                            ?: ToastUtils.getString(R.string.inspection_line_tips)
                    add(
                        WatermarkInfo(content = value, title = title)
                    )
                }
                // Weather, coordinate, altitude and address visibility is checked against the
                // stored weather and location switches, not against the inspection items. The
                // weather text comes from the info argument, not from the stored weather.
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(it.weather)) {
                    val title = ToastUtils.getString(R.string.weather)
                    val value =
                        com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info)
                    add(
                        WatermarkInfo(content = value, title = title)
                    )
                }

                // Uses the freshly converted locationViewData, not the location already in the
                // state.
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                    val title = ToastUtils.getString(R.string.lat_lng)
                    // An empty coordinate string shows the GPS status message, matching the
                    // coordinate row in buildWatermarkItems.
                    val value = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationViewData)
                            .takeIf { it.isNotEmpty() } ?: gpsStatusMessage

                    add(
                        WatermarkInfo(content = value, title = title)
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                    val title = ToastUtils.getString(R.string.altitude)
                    // An empty altitude falls back to "unknown", matching the altitude row in
                    // buildWatermarkItems.
                    val value = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationViewData)
                            .takeIf { it.isNotEmpty() }
                            ?: ToastUtils.getString(R.string.unknown)
                    add(
                        WatermarkInfo(
                            content = value,
                            title = title
                        )
                    )
                }
                // The address content comes from addressText() with no empty fallback applied
                // here, unlike the address row in buildWatermarkItems.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                    val title = ToastUtils.getString(R.string.inspection_address)
                    add(
                        WatermarkInfo(
                            content = addressText(),
                            title = title
                        )
                    )

                }

                if (it.data.company.isShown()) {
                    val title = ToastUtils.getString(R.string.inspection_company)
                    val value =
                        it.data.company.content.takeIf { it.isNotEmpty() }
                            ?: ToastUtils.getString(R.string.inspection_company_tips)
                    add(
                        WatermarkInfo(content = value, title = title)
                    )
                }

                // An empty remark falls back to remark_tips, which is a different string from the
                // input hint set on the remark item.
                if (it.data.remark.isShown()) {
                    val title = ToastUtils.getString(R.string.remark)
                    val value = it.data.remark.content
                        .takeIf { it.isNotEmpty() }
                        ?: ToastUtils.getString(R.string.remark_tips)
                    add(
                        WatermarkInfo(
                            content = value,
                            title = title
                        )
                    )
                }
            }

            // Replaces only the location data, weather data and dataList. The switch types, time,
            // map control and model items carry over unchanged.
            it.copy(
                location = it.location.copy(data = locationViewData),
                weather = it.weather.copy(data = info),
                dataList = infoList
            )
        }
    }
}
