/*
 * Keeps a watermark's editable rows and its rendered title/content list in one shared uiState
 * holding CleanModel1 data. buildWatermarkItems reads that state into ordered editor rows.
 * updateWatermarkItems copies edited rows back into the state. It then calls bindLocationWeather,
 * which rebuilds dataList from the switches and contents it finds there. The binding has to run
 * after the state update, because it reads uiState.value rather than the incoming rows.
 * createInitialState seeds the defaults, and parseUiState restores a saved state from JSON.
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
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.clean.model.CleanModel1
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter
import app.watermark.location.LocationStatus
import locationweather.LocationWeatherBinder

class CleanWatermarkViewmodel1 : LocationWeatherBinder<CleanModel1>() {

     /**
      * The returned order is the order shown in the editor. The custom and blank items always come
      * first, and the map item always comes last.
      */
     override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Fetched once and reused as the fallback text for both the address and coordinate rows.
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        val state = uiState.value
         val address = androidx.camera.core.impl.LocationItems.address(state)
        val custom = customContentItem(state.customContent)
        val blank = emptyItem()

        // The title row is passed through unchanged from the stored model, so whatever the user
        // last saved is what the editor shows.
        val title = state.data.title

        // the formatted time goes into the item's own time text, not its content
        val timeItem = WatermarkItemInfo(
            extra = TimeInfoFormatter.format(
                WatermarkTimeInfo(state.time.timeType, state.time.data)
            ),
            title = ToastUtils.getString(R.string.time),
            switchType = state.time.switchType,
            editable = state.time.editable,
            itemType = 0,
        )

        // Editable only when an address exists or location permission is missing. For example,
        // with permission granted and address "", editable is false || false = false, and the
        // content shows gpsStatus.
        val addressItem = WatermarkItemInfo(
            content = if (address.isEmpty()) gpsStatus else address,
            title = ToastUtils.getString(R.string.address),
            switchType = state.location.addressSwitchType,
            editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            itemType = 1
        )

        // No editable argument is given, so this row keeps the WatermarkItemInfo constructor
        // default.
        val weatherItem = WatermarkItemInfo(
            content = androidx.constraintlayout.core.state.WeatherText.of(state),
            title = ToastUtils.getString(R.string.weather),
            switchType = state.weather.switchType,
            itemType = 2
        )


        // An empty coordinate text is replaced by the GPS status message, so the row never appears
        // blank.
        val latLng = androidx.constraintlayout.core.state.LatLngText.of(state).let {
            it.ifEmpty {
                gpsStatus
            }
        }
        val latLngItem = WatermarkItemInfo(
            content = latLng,
            title = ToastUtils.getString(R.string.lat_lng),
            switchType = state.location.latLngSwitchType,
            itemType = 3
        )

        // An empty altitude text becomes the localized "unknown" string.
        val altitudeValue = androidx.camera.camera2.internal.AltitudeText.of(state).let {
            it.ifEmpty {
                ToastUtils.getString(R.string.unknown)
            }
        }

        val altitudeItem = WatermarkItemInfo(
            content = altitudeValue,
            title = ToastUtils.getString(R.string.altitude),
            switchType = state.location.altitudeSwitchType,
            itemType = 4
        )

        val mapRow = androidx.camera.core.impl.LocationItems.mapItem(state)

        // The itemType values 0 to 4 tag the time to altitude rows. The inspector row is found
        // later by itemType 1003 rather than by position, so moving it here does not break the
        // write-back.
        return arrayListOf(
            custom,
            blank,
            title,
            timeItem,
            addressItem,
            weatherItem,
            latLngItem,
            altitudeItem,
            state.data.inspector,
            state.data.remark,
            mapRow
        )
    }

     override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel1>> {
        // Coordinates and altitude start with switchType 1, while the address switch keeps the
        // wrapper's default.
        val wrapper = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1)
        return MutableStateFlow(
            WatermarkUiState(
                location = wrapper,
                data = CleanModel1(
                    title = WatermarkItemInfo(
                        content = ToastUtils.getString(R.string.city_clean_worker),
                        title = ToastUtils.getString(R.string.title),
                        switchType = 2,
                        editable = true,
                        itemType = 7,
                        hint = ToastUtils.getString(R.string.input_title_hint),
                        maxLength = 4,
                    ),
                    inspector = WatermarkItemInfo(
                        title = ToastUtils.getString(R.string.inspector),
                        editable = true,
                        itemType = 1003,
                        hint = ToastUtils.getString(R.string.inspector_tips),
                        maxLength = 10,
                    ),
                    remark = WatermarkItemInfo(
                        title = ToastUtils.getString(R.string.remark),
                        switchType = 1,
                        editable = true,
                        itemType = 5,
                        hint = ToastUtils.getString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

     /**
      * The anonymous TypeToken keeps the generic CleanModel1 argument, so Gson builds the nested
      * data as CleanModel1. Malformed JSON makes Gson throw instead of returning a partial state.
      */
     override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CleanModel1> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CleanModel1>>() {}.type
        )
    }

    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // update recomputes from the latest value, so concurrent writers do not overwrite each
        // other's fields.
        uiState.update { old ->
            // 1003 is the inspector item type
            val extraInspector = dataList.first { it.itemType == 1003 }
            val remark = dataList.remarkItem()
            // data is rebuilt from three rows only. Weather and location copy just their switch
            // types, which keeps their fetched data intact.
            old.copy(
                data = CleanModel1(
                    title = dataList.titleItem(),
                    inspector = extraInspector,
                    remark = remark
                ),
                time = dataList.timeWrapper(old),
                weather = old.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = old.location.copy(
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                ),
                mapControl = MapControlInfo(
                    dataList.mapItem().switchType
                ),
            )
        }
        // Runs after the update so the rebuilt dataList reflects the new switch types and edited
        // contents, reusing the location and weather data already stored.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

     /**
      * Builds the rendered rows in a fixed order: time, address, weather, coordinates, altitude,
      * inspector, remark. Each row is added only when its switch or isShown check passes. The
      * title and map rows are never added here.
      */
     override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        uiState.update {
            // This runs inside the update lambda, which MutableStateFlow.update may re-run under
            // contention, so the conversion can happen more than once.
            val model = LocationInfoConverter.convert(locationInfo)
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            val result = mutableListOf<WatermarkInfo>()

            if (com.google.gson.internal.WatermarkSwitches.isTimeShown(it.time)) {
                result.add(
                    WatermarkInfo(
                        content = com.google.gson.internal.WatermarkSwitches.timeText(it.time),
                        title = ToastUtils.getString(R.string.time)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                result.add(
                    WatermarkInfo(
                        content = addressText(),
                        title = ToastUtils.getString(R.string.address)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(it.weather)) {
                result.add(
                    WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info),
                        title = ToastUtils.getString(R.string.weather)
                    )
                )
            }
            // Coordinates fall back to the GPS status message, matching buildWatermarkItems.
            if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                // Uses the freshly converted model, not the location data previously stored in
                // state.
                result.add(
                    WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(model).ifEmpty { gpsStatus },
                        title = ToastUtils.getString(R.string.lat_lng)
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                result.add(
                    WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(model).ifEmpty {
                            ToastUtils.getString(R.string.unknown)
                        },
                        title = ToastUtils.getString(R.string.altitude)
                    )
                )
            }
            // When the inspector content is empty, the hint text is rendered. For example, content
            // "" produces the inspector_tips string under the inspector title.
            if (it.data.inspector.isShown()) {
                result.add(
                    WatermarkInfo(
                        content = it.data.inspector.content.ifEmpty {
                            ToastUtils.getString(R.string.inspector_tips)
                        },
                        title = ToastUtils.getString(R.string.inspector),
                    )
                )
            }
            // The remark row follows the same rule, falling back to remark_tips when its content
            // is empty.
            if (it.data.remark.isShown()) {
                result.add(
                    WatermarkInfo(
                        content = it.data.remark.content.ifEmpty {
                            ToastUtils.getString(R.string.remark_tips)
                        },
                        title = ToastUtils.getString(R.string.remark),
                    )
                )
            }

            // Only location data, weather data and dataList change. Time, data and mapControl are
            // carried over from the current state, and toList stores a read-only copy of the built
            // rows.
            it.copy(
                location = it.location.copy(
                    data = model
                ),
                weather = it.weather.copy(
                    data = info
                ),
                dataList = result.toList()
            )
        }
    }
}
