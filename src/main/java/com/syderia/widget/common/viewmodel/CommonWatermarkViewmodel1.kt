/*
 * Sets up and keeps the state for a common watermark with time, weather, address, coordinates,
 * altitude, a remark and a map. createInitialState seeds the flow. The editor reads its rows from
 * buildWatermarkItems and writes them back through updateWatermarkItems, which copies each row's
 * switchType into uiState. updateWatermarkItems then calls updateWeather, which converts the
 * location, stores the weather and rebuilds dataList, the icon rows drawn on the watermark, from
 * the current switches.
 */
package com.syderia.widget.common.viewmodel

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
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.common.model.CommonModel
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter
import app.watermark.location.LocationStatus
import app.watermark.weather.BaseWeatherViewModel

class CommonWatermarkViewmodel1 :
    BaseWeatherViewModel<CommonModel>() {

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, so the text passed in must have been
     * produced for WatermarkUiState<CommonModel>.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CommonModel> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CommonModel>>() {}.type
        )
    }

    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CommonModel>> {

        // Coordinates and altitude start with switch type 1 and time with 2. Every other wrapper
        // field keeps its constructor default.
        val watermarkLocationInfo = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1)
        val time = TimeWrapper(switchType = 2)

        // The remark is the only row kept inside CommonModel. buildWatermarkItems returns this
        // same object, and updateWatermarkItems replaces it with the edited row.
        val remarkInfo = WatermarkItemInfo(
            title = ToastUtils.getString(R.string.remark),
            itemType = 5,
            editable = true,
            hint = ToastUtils.getString(R.string.input_remark_hint)
        )

        val watermarkCommonModel = CommonModel(remark = remarkInfo)


        return MutableStateFlow(
            WatermarkUiState(
                location = watermarkLocationInfo,
                time = time,
                data = watermarkCommonModel,
            )
        )
    }

    /**
     * The edited rows are looked up by list extensions, and only their switchType is copied back,
     * apart from the remark, which replaces the model wholesale. The stored location data is
     * passed through mergeLocation before the switches change.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update {
            it.copy(
                time = dataList.timeWrapper(it),
                weather = it.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = it.location.copy(
                    data = it.mergeLocation(it.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType
                ),
                mapControl = MapControlInfo(switchType = dataList.mapItem().switchType),
                data = CommonModel(remark = dataList.remarkItem()),
            )

        }
        // This runs after update has finished, so updateWeather reads the new switches. Without
        // it, dataList would still show rows from the old switch settings.
        updateWeather(
            uiState.value.location.data,
            uiState.value.weather.data,
        )
    }

    /**
     * Builds the editor rows in a fixed order: custom content, blank, time, weather, address,
     * coordinates, altitude, remark, map. The GPS status message is read once and shown wherever
     * the address or the coordinates come out empty.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val fallback = LocationStatus.getGpsStatusMessage()
        val current = uiState.value
        val addressText = androidx.camera.core.impl.LocationItems.address(current)
        val customItem = customContentItem(current.customContent)
        val blankItem = emptyItem()

        val timeItem = run {
            val title = ToastUtils.getString(R.string.time)
            val switchType = current.time.switchType
            val enabled = current.time.editable
            val content = TimeInfoFormatter.format(
                WatermarkTimeInfo(
                    timeType = current.time.timeType,
                    timestamp = current.time.data,
                    confirmed = false
                )
            )
            // The time row carries its formatted text in extra rather than content. confirmed is
            // false when it is formatted for display here.
            WatermarkItemInfo(title = title, itemType = 0, extra = content, switchType = switchType, editable = enabled)
        }

        val weatherItem = run {
            val content = WeatherText.of(current)
            val title = ToastUtils.getString(R.string.weather)
            val switchType = current.weather.switchType
            WatermarkItemInfo(
                title = title,
                itemType = 2,
                content = content,
                switchType = switchType
            )
        }

        val addressItem = run {
            val content = if (addressText.isEmpty()) fallback else addressText
            val switchType = current.location.addressSwitchType
            // The address row is editable when an address exists, or when location permission is
            // missing. For example, with permission granted and an empty address, the row shows
            // the GPS status and cannot be edited.
            val enabled = addressText.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission()
            val title = ToastUtils.getString(R.string.address)
            WatermarkItemInfo(
                content = content,
                title = title,
                itemType = 1,
                switchType = switchType,
                editable = enabled
            )
        }

        val latLngItem = run {
            var latLngText = LatLngText.of(current)
            if (latLngText.isEmpty()) {
                latLngText = fallback
            }
            val name = ToastUtils.getString(R.string.lat_lng)
            val switchType = current.location.latLngSwitchType
            WatermarkItemInfo(
                content = latLngText,
                itemType = 3,
                title = name,
                switchType = switchType
            )

        }

        val altitudeItem = run {
            // This local fallback hides the outer one and holds the altitude text itself. When it
            // is empty, it becomes the "unknown" string, not the GPS status message.
            val fallback = AltitudeText.of(current)

            val text = fallback.ifEmpty {
                ToastUtils.getString(R.string.unknown)
            }
            val name = ToastUtils.getString(R.string.altitude)
            val switchType = current.location.altitudeSwitchType
            WatermarkItemInfo(
                content = text,
                itemType = 4,
                title = name,
                switchType = switchType
            )
        }

        return arrayListOf(
            customItem,
            blankItem,
            timeItem,
            weatherItem,
            addressItem,
            latLngItem,
            altitudeItem,
            current.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(current)
        )
    }

    /**
     * Rebuilds the rendered dataList from the current switches, in the order address, coordinates,
     * altitude, remark. Weather is stored in state but adds no row here. MutableStateFlow.update
     * may run this lambda more than once under concurrent writes, so the conversion and the string
     * lookups can repeat.
     */
    override fun updateWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update { current ->
            val convertedLocation = LocationInfoConverter.convert(locationInfo)
            val fallback = LocationStatus.getGpsStatusMessage()
            val infos = buildList {
                // Each switch check uses current.location, the state at the moment of the update,
                // so rows follow the switch types already written by updateWatermarkItems.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(current.location)) {
                    var address = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(convertedLocation)
                    if (address.isEmpty()) {
                        address = fallback
                    }
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_location,
                            content = address
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(current.location)) {
                    // An empty coordinate text falls back to the same GPS status message as the
                    // address. An empty altitude instead becomes "unknown".
                    var latLng = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(convertedLocation)
                    if (latLng.isEmpty()) {
                        latLng = fallback
                    }
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_lat_and_lng,
                            content = latLng
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(current.location)) {
                    var altitude = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(convertedLocation)
                    if (altitude.isEmpty()) {
                        altitude = ToastUtils.getString(R.string.unknown)
                    }
                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_watermark_altitude,
                            content = altitude
                        )
                    )
                }
                // The remark row is the only one given a title. When it is shown with empty
                // content, the remark_tips string is displayed in its place, so the watermark
                // never shows a blank remark.
                if (current.data.remark.isShown()) {
                    val title = ToastUtils.getString(R.string.remark)
                    var content = current.data.remark.content
                    if (content.isEmpty()) {
                        content = ToastUtils.getString(R.string.remark_tips)
                    }

                    add(
                        WatermarkInfo(
                            iconResId = R.drawable.ic_remark,
                            content = content,
                            title = title,
                        )
                    )
                }
            }
            // The converted location, the new weather and the rebuilt list are written in one
            // copy. This way buildWatermarkItems never sees a list that mismatches the stored
            // location or weather.
            current.copy(
                location = current.location.copy(
                    data = convertedLocation,
                ),
                dataList = infos,
                weather = current.weather.copy(
                    data = info,
                )
            )
        }
    }
}
