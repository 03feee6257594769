/*
 * Keeps the editable state for a cleaning-record watermark. createInitialState seeds a CleanModel2
 * with title, remark, cleaner and organization items. buildWatermarkItems flattens the shared
 * state into the ordered list the editor shows, and updateWatermarkItems folds an edited list back
 * into the state by finding items by type. updateWatermarkItems then calls bindLocationWeather,
 * which rebuilds dataList (the title/content rows for the items switched on) and stores the
 * location and weather it was given. Every write goes through uiState.update, so each step reads
 * and replaces one whole state snapshot, and parseUiState restores a saved state from JSON.
 */
package com.syderia.widget.clean.viewmodel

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
import com.syderia.widget.clean.model.CleanModel2
import com.xaydwl.timephoto.wmcam.R
import locationinfo.LocationInfoConverter
import app.watermark.location.LocationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationweather.LocationWeatherBinder

/**
 * Extends LocationWeatherBinder with CleanModel2 as the watermark-specific data; the overrides
 * supply the initial state, the editor list, JSON parsing and the rebuilt display rows.
 */
class CleanWatermarkViewmodel2 : LocationWeatherBinder<CleanModel2>() {

    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel2>> {
        // Only the lat/lng and altitude switch types are set here; every other location field
        // takes its constructor default.
        val initialLocation = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1
        )
        // updateWatermarkItems reads this item back with first { itemType == 1013 }, so if two
        // items shared that type only the first would be kept; maxLength caps the cleaner name at
        // 10 characters.
        val cleanWorker = WatermarkItemInfo(
            itemType = 1013,
            title = ToastUtils.getString(R.string.clean_worker),
            switchType = 1,
            hint = ToastUtils.getString(R.string.clean_worker_tips),
            editable = true,
            maxLength = 10
        )

        val remark = WatermarkItemInfo(
            itemType = 5,
            title = ToastUtils.getString(R.string.remark),
            switchType = 1,
            hint = ToastUtils.getString(R.string.input_remark_hint),
            editable = true
        )
        // The title is the only item here with preset content and the only one with switch type 2;
        // its maxLength is 4.
        val title = WatermarkItemInfo(
            itemType = 7,
            title = ToastUtils.getString(R.string.title),
            content = ToastUtils.getString(R.string.clean_records),
            switchType = 2,
            hint = ToastUtils.getString(R.string.input_title_hint),
            editable = true,
            maxLength = 4
        )
        val organization = WatermarkItemInfo(
            itemType = 1010,
            title = ToastUtils.getString(R.string.organization_name),
            switchType = 1,
            hint = ToastUtils.getString(R.string.organization_name_tip),
            editable = true,
            maxLength = 20
        )
        val cleanModel2 = CleanModel2(title, remark, cleanWorker, organization)
        // Fields not passed here, such as time, weather and dataList, take WatermarkUiState's
        // defaults.
        return MutableStateFlow(
            WatermarkUiState(
                location = initialLocation,
                data = cleanModel2
            )
        )
    }

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and reused as the fallback text for both address and lat/lng when either comes
        // back empty.
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        val state = uiState.value

        // Computed once because it feeds both the address content and its editable flag: the row
        // is editable when an address exists or location permission is missing. For example, with
        // permission granted but an empty address, the row shows the GPS status and is read-only.
        val address = androidx.camera.core.impl.LocationItems.address(state)
        // The order here is the order the editor shows. updateWatermarkItems looks items up by type, so
        // reordering does not affect reading them back.
        return arrayListOf<WatermarkItemInfo>(
            customContentItem(state.customContent),
            emptyItem(),
            state.data.title,
            WatermarkItemInfo(
                itemType = 0,
                title = ToastUtils.getString(R.string.time),
                switchType = state.time.switchType,
                editable = state.time.editable,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(state.time.timeType, state.time.data, false)
                )
            ),
            state.data.cleaner,
            WatermarkItemInfo(
                itemType = 2,
                title = ToastUtils.getString(R.string.weather),
                content = androidx.constraintlayout.core.state.WeatherText.of(state),
                switchType = state.weather.switchType
            ),
            WatermarkItemInfo(
                itemType = 1,
                title = ToastUtils.getString(R.string.address),
                content = address.ifEmpty { gpsStatus },
                switchType = state.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission()
            ),
            WatermarkItemInfo(
                itemType = 3,
                title = ToastUtils.getString(R.string.lat_lng),
                content = androidx.constraintlayout.core.state.LatLngText.of(state).ifEmpty { gpsStatus },
                switchType = state.location.latLngSwitchType
            ),
            WatermarkItemInfo(
                itemType = 4,
                title = ToastUtils.getString(R.string.altitude),
                content = androidx.camera.camera2.internal.AltitudeText.of(state).ifEmpty {
                    // Altitude falls back to the unknown string rather than to the GPS status that
                    // address and lat/lng use.
                    ToastUtils.getString(R.string.unknown)
                },
                switchType = state.location.altitudeSwitchType
            ),
            state.data.organization,
            state.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(state),
        )

    }

    /**
     * The anonymous TypeToken subclass keeps the CleanModel2 type argument that a plain class
     * literal would lose to erasure; malformed JSON makes Gson throw.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CleanModel2> {
        return GsonHolder.gson.fromJson(watermarkJsonInfo, object : TypeToken<WatermarkUiState<CleanModel2>>() {}.type)
    }

    /**
     * From weather, location and map only the switch types are taken from the list, and their data
     * stays from the old state. Time comes from timeWrapper, and the four model items are replaced
     * by the list's copies, content included.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update { oldState ->
            val newTime = dataList.timeWrapper(oldState)

            val weather = oldState.weather.copy(
                switchType = dataList.weatherItem().switchType
            )

            val location = oldState.location.copy(
                data = oldState.mergeLocation(oldState.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType
            )
            // dataList is not touched in this copy, which is why bindLocationWeather must run
            // afterwards.
            oldState.copy(
                time = newTime,
                location = location,
                weather = weather,
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType
                ),
                // item type 1010 is the organization item, 1013 the cleaner item
                data = CleanModel2(
                    title = dataList.titleItem(),
                    organization = dataList.first { it.itemType == 1010 },
                    remark = dataList.remarkItem(),
                    cleaner = dataList.first { it.itemType == 1013 }
                )
            )
        }
        // Runs after update so it reads the new switches and model; it passes the state's own
        // location and weather data back in, so only the rows are recomputed.
        bindLocationWeather(
            uiState.value.location.data,
            uiState.value.weather.data
        )
    }

    override fun bindLocationWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // Rows are appended in a fixed order: cleaner, weather, address, lat/lng, altitude,
        // remark. Title, organization, time and map get no row here, and an item switched off adds
        // nothing, so with all six off dataList becomes empty.
        uiState.update { oldState ->
            val location = LocationInfoConverter.convert(locationInfo)
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            val list = mutableListOf<WatermarkInfo>()
            if (oldState.data.cleaner.isShown()) {
                list.add(
                    WatermarkInfo(
                        content = oldState.data.cleaner.content.ifEmpty {
                            ToastUtils.getString(R.string.clean_worker_tips)
                        },
                        title = ToastUtils.getString(R.string.clean_worker)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(oldState.weather)) {
                list.add(
                    WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info),
                        title = ToastUtils.getString(R.string.weather)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isAddressShown(oldState.location)) {
                // Unlike lat/lng and altitude, this text is not built from the converted location
                // passed in.
                list.add(
                    WatermarkInfo(
                        content = addressText(),
                        title = ToastUtils.getString(R.string.address)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(oldState.location)) {
                list.add(
                    WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(location).ifEmpty { gpsStatus },
                        title = ToastUtils.getString(R.string.lat_lng)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(oldState.location)) {
                list.add(
                    WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(location).ifEmpty { ToastUtils.getString(
                            R.string.unknown) },
                        title = ToastUtils.getString(R.string.altitude)
                    )
                )
            }
            if (oldState.data.remark.isShown()) {
                list.add(
                    WatermarkInfo(
                        content = oldState.data.remark.content.ifEmpty {
                            // The remark fallback is remark_tips, not the input_remark_hint set as
                            // the item's editor hint.
                            ToastUtils.getString(R.string.remark_tips)
                        },
                        title = ToastUtils.getString(R.string.remark)
                    )
                )
            }

            // Location and weather data are replaced by the arguments in the same update as the
            // rows, so a new fix refreshes both the stored values and the displayed text at once.
            oldState.copy(
                location = oldState.location.copy(data = location),
                dataList = list.toList(),
                weather = oldState.weather.copy(data = info)
            )
        }
    }

}
