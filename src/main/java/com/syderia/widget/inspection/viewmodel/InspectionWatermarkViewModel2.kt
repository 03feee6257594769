/*
 * Backs an inspection watermark: it creates the starting state, turns that state into an editable
 * item list, reads edited items back into state, and rebuilds the text lines drawn on the
 * watermark. All methods share the one uiState flow held by the LocationWeatherBinder base.
 * createInitialState seeds that flow and parseUiState restores it from saved JSON.
 * buildWatermarkItems reads it for the editor, and updateWatermarkItems writes the editor's result
 * back. updateWatermarkItems always ends by calling bindLocationWeather, so the stored second-line
 * list follows the switch values just saved.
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
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.model.InspectionModel2
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

class InspectionWatermarkViewModel2 : LocationWeatherBinder<InspectionModel2>() {

    /**
     * Builds the editor list from one uiState snapshot, so every item reflects the same state. The
     * item types set here and in createInitialState are 0 time, 1 address, 2 weather, 3 lat/lng, 4
     * altitude, 5 remark, 7 title and 1018 inspection content.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and shared as the fallback for the address and lat/lng items when their text
        // is empty.
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        val state = uiState.value
        val addressText = androidx.camera.core.impl.LocationItems.address(state)
        val customInfo = customContentItem(state.customContent)
        val blankInfo = emptyItem()
        // Title, inspection content and remark are taken from state as they stand, together with
        // their itemType, switchType, hint and maxLength.
        val titleInfo = state.data.title.copy(content = state.data.title.content)
        // The time item carries its formatted time in extra rather than in content, and passes
        // false as the third WatermarkTimeInfo argument.
        val timeInfo = WatermarkItemInfo(
            switchType = state.time.switchType,
            editable = state.time.editable,
            itemType = 0,
            title = ToastUtils.getString(R.string.time),
            extra = TimeInfoFormatter.format(
                WatermarkTimeInfo(state.time.timeType, state.time.data, false)
            ),
        )
        val weatherInfo = WatermarkItemInfo(
            content = WeatherText.of(state),
            switchType = state.weather.switchType,
            itemType = 2,
            title = ToastUtils.getString(R.string.weather),
        )
        // The address item stays editable while there is address text, or while location
        // permission is missing. With permission granted and no address yet, it is read-only and
        // shows the GPS status instead.
        val addressInfo = WatermarkItemInfo(
            content = addressText.ifEmpty { gpsStatus },
            switchType = state.location.addressSwitchType,
            editable = addressText.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            itemType = 1,
            title = ToastUtils.getString(R.string.inspection_address),
        )
        val inspectionContentInfo =
            state.data.inspectionContent.copy(content = state.data.inspectionContent.content)
        val latLngText = LatLngText.of(state)
        val latLngInfo = WatermarkItemInfo(
            content = latLngText.ifEmpty { gpsStatus },
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            title = ToastUtils.getString(R.string.lat_lng),
        )
        val altitudeText = AltitudeText.of(state)
        // Altitude falls back to the unknown string rather than to the GPS status.
        val altitudeInfo = WatermarkItemInfo(
            content = altitudeText.ifEmpty { ToastUtils.getString(R.string.unknown) },
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            title = ToastUtils.getString(R.string.altitude),
        )
        // The list holds eleven items. The inspection content item keeps the itemType from state,
        // so the lookup in updateWatermarkItems can find it after editing.
        return arrayListOf(
            customInfo,
            blankInfo,
            titleInfo,
            timeInfo,
            weatherInfo,
            addressInfo,
            inspectionContentInfo,
            latLngInfo,
            altitudeInfo,
            state.data.remark.copy(content = state.data.remark.content),
            androidx.camera.core.impl.LocationItems.mapItem(state),
        )
    }

    /**
     * Seeds a new watermark. The lat/lng, altitude and weather switches start at 1, while the
     * address switch, time and map control keep the WatermarkUiState defaults.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<InspectionModel2>> {
        // inspectionContent uses itemType 1018, which updateWatermarkItems uses to find it again. Its input
        // is capped at 30 characters. The title starts with switchType 0B10 (2), while the other
        // items start at 1.
        val initialData = InspectionModel2(
            title = WatermarkItemInfo(
                content = ToastUtils.getString(R.string.security_inspection),
                switchType = 0B10,
                itemType = 7,
                title = ToastUtils.getString(R.string.title),
            ),
            inspectionContent = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1018,
                title = ToastUtils.getString(R.string.inspection_content),
                hint = ToastUtils.getString(R.string.inspection_content_tip),
                maxLength = 30,
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                title = ToastUtils.getString(R.string.remark),
                hint = ToastUtils.getString(R.string.input_remark_hint),
            ),
        )
        return MutableStateFlow(
            value = WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                weather = WeatherInfoWrapper(switchType = 1),
                data = initialData,
            )
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type
     * WatermarkUiState<InspectionModel2>, which erasure would otherwise drop, so Gson builds
     * InspectionModel2 for data. Malformed JSON makes Gson throw JsonSyntaxException.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<InspectionModel2> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<InspectionModel2>>() {}.type
        )
    }

    /**
     * Writes the edited list back into state. Only switchType is kept from the weather, address,
     * lat/lng, altitude and map items. The title, remark and inspection content items are stored
     * whole, content included.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // update may run the lambda again if another writer changed uiState in between, so the
        // lambda only derives values from previous.
        uiState.update { previous ->
            val timeInfo = dataList.timeWrapper(previous)
            val weatherItem = dataList.weatherItem()
            val weatherInfo =
                previous.weather.copy(switchType = weatherItem.switchType)
            val locationInfo =
                previous.location.copy(
                    data = previous.mergeLocation(previous.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                )
            val mapInfo = MapControlInfo(
                dataList.mapItem().switchType,
            )
            val title = dataList.titleItem()
            val remark = dataList.remarkItem()
            // Item type 1018 is the inspection content entry
            val inspectionContent =
                dataList.first { it.itemType == 1018 }
            previous.copy(
                data = InspectionModel2(
                    title = title,
                    inspectionContent = inspectionContent,
                    remark = remark,
                ),
                location = locationInfo,
                weather = weatherInfo,
                time = timeInfo,
                mapControl = mapInfo,
            )
        }
        // Runs after update so the second line is rebuilt from the switch and content values just
        // stored, using the location and weather data already in state.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Receives new location and weather data, and is also called from updateWatermarkItems with
     * the stored data. The location is converted first, and that one converted value feeds the
     * lat/lng and altitude texts and becomes the stored location data.
     */
    override fun bindLocationWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update { previous ->
            val normalizedLocationInfo = LocationInfoConverter.convert(locationInfo)
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            // The second line holds at most five entries in a fixed order: address, inspection
            // content, lat/lng, altitude, remark. Each entry appears only when its switch marks it
            // shown. For example, with only address and remark shown, the list has two entries.
            // Time and weather never appear here.
            val secondLine = buildList<WatermarkInfo> {
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(previous.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspection_address),
                            content = addressText(),
                        )
                    )
                }
                if (previous.data.inspectionContent.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspection_content),
                            content = previous.data.inspectionContent.content.ifEmpty { ToastUtils.getString(R.string.inspection_content_tip) },
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(previous.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.lat_lng),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(normalizedLocationInfo)
                                .ifEmpty { gpsStatus },
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(previous.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.altitude),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(normalizedLocationInfo)
                                .ifEmpty { ToastUtils.getString(R.string.unknown) },
                        )
                    )
                }
                if (previous.data.remark.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.remark),
                            content = previous.data.remark.content.ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                        )
                    )
                }
            }
            // Only the location data is replaced. The location switch types set in updateWatermarkItems are
            // kept.
            previous.copy(
                location = previous.location.copy(
                    data = normalizedLocationInfo,
                ),
                dataList = secondLine,
                weather = previous.weather.copy(data = info),
            )
        }
    }
}
