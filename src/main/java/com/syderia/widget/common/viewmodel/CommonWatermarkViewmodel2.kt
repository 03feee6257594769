/*
 * Drives a watermark that adds a contract item and a remark to the time, weather, address,
 * coordinate, altitude and map fields. buildWatermarkItems turns uiState into editor rows. The
 * edited rows come back through updateWatermarkItems, which copies their switch types and the
 * contract and remark items into uiState. It then calls updateWeather, which converts the location
 * and rebuilds dataList, the title/content pairs shown on the watermark. All state sits in the
 * uiState flow and is changed only by replacing it with copies through update.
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
import com.syderia.common.ext.getString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.common.model.CommonModel2
import com.xaydwl.timephoto.wmcam.R
import app.watermark.location.LocationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter
import app.watermark.weather.BaseWeatherViewModel

class CommonWatermarkViewmodel2 : BaseWeatherViewModel<CommonModel2>() {

    /**
     * Reads one snapshot of uiState, so every row reflects the same state. updateWatermarkItems
     * finds the contract row by itemType 6, so no other row here may use that value.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // The GPS status message replaces empty address and lat/lng text, so those rows show the
        // location status rather than a blank.
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        val value = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(value)
        // The address row is editable when an address exists or when location permission is
        // missing. For example, with permission granted but an empty address, the row shows the
        // GPS message and is not editable. Altitude falls back to the unknown string, not the GPS
        // message. The contract and remark rows are the stored items themselves.
        return arrayListOf(
            customContentItem(value.customContent),
            emptyItem(),
            WatermarkItemInfo(
                title = getString(R.string.time),
                switchType = value.time.switchType,
                editable = value.time.editable,
                itemType = 0,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(value.time.timeType, value.time.data, false)
                )
            ),
            value.data.contract,
            WatermarkItemInfo(
                content = WeatherText.of(value),
                title = getString(R.string.weather),
                switchType = value.weather.switchType,
                itemType = 2
            ),
            WatermarkItemInfo(
                content = address.ifEmpty { gpsStatus },
                switchType = value.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                itemType = 1,
                title = getString(R.string.address)
            ),
            WatermarkItemInfo(
                content = LatLngText.of(value).ifEmpty { gpsStatus },
                title = getString(R.string.lat_lng),
                switchType = value.location.latLngSwitchType,
                itemType = 3
            ),
            WatermarkItemInfo(
                content = AltitudeText.of(value).ifEmpty { getString(R.string.unknown) },
                title = getString(R.string.altitude),
                switchType = value.location.altitudeSwitchType,
                itemType = 4
            ),
            value.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(value),
        )
    }

    /**
     * Lat/lng, altitude and weather start with switchType 1, while the address switch and the time
     * settings keep WatermarkUiState's defaults. The contract row (itemType 6, at most 20
     * characters) sets no switchType, so WatermarkItemInfo's default decides its starting state.
     * The remark row (itemType 5) starts at switchType 1.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CommonModel2>> {
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                weather = WeatherInfoWrapper(switchType = 1),
                data = CommonModel2(
                    contract = WatermarkItemInfo(
                        editable = true,
                        itemType = 6,
                        title = getString(R.string.contract_information),
                        hint = getString(R.string.contract_information_tip),
                        maxLength = 20
                    ),
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 5,
                        title = getString(R.string.remark),
                        hint = getString(R.string.input_remark_hint)
                    )
                )
            )
        )
    }

    /**
     * The anonymous TypeToken subclass keeps CommonModel2 as the type argument at runtime, so Gson
     * builds data as that class instead of a generic map. Malformed JSON makes fromJson throw.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CommonModel2> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CommonModel2>>() {}.type
        )
    }

    /**
     * Turns the edited rows back into state. The time, weather, three location switches and map
     * switch come from the row list, and the contract and remark items are stored whole.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // MutableStateFlow.update may rerun this lambda when another writer changed the state
        // meanwhile, so the new copy must be built only from oldState.
        uiState.update { oldState ->
            oldState.copy(
                time = dataList.timeWrapper(oldState),
                weather = oldState.weather.copy(switchType = dataList.weatherItem().switchType),
                location = oldState.location.copy(
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                    data = oldState.mergeLocation(oldState.location.data),
                ),
                mapControl = MapControlInfo(dataList.mapItem().switchType),
                data = CommonModel2(
                    // item type 6 is the contract item
                    contract = dataList.first { it.itemType == 6 },
                    remark = dataList.remarkItem(),
                )
            )
        }
        // Runs after the update so it reads the new switches. Passing the stored location and
        // weather back in rebuilds dataList without fetching new data. Without this call, dataList
        // would keep rows for fields the user just hid.
        updateWeather(
            uiState.value.location.data,
            uiState.value.weather.data
        )
    }

    /**
     * Builds dataList in a fixed order: contract, address, lat/lng, altitude, remark. The weather
     * info is stored, but no weather row is added here.
     */
    override fun updateWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update {
            // Conversion happens inside the update lambda, so the stored location is always the
            // converted form, and a retried update converts again.
            val locationUIInfo = LocationInfoConverter.convert(locationInfo)
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            val infos = buildList {
                // If the contract is shown with empty content, the row is titled with the contract
                // information string and its content is the contract tip string.
                if(it.data.contract.isShown()) {
                    val context = getString(R.string.contract_information)
                    val content = it.data.contract.content.ifEmpty { getString(R.string.contract_information_tip) }
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content
                        )
                    )

                }
                // Address and lat/lng rows fall back to the GPS status message when their text is
                // empty, matching the editor rows.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                    val context = getString(R.string.address)
                    val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(locationUIInfo).ifEmpty { gpsStatus }
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content
                        )
                    )
                }

                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                    val context = getString(R.string.lat_lng)
                    val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationUIInfo).ifEmpty { gpsStatus }
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content
                        )
                    )
                }

                // Altitude falls back to the unknown string rather than the GPS message.
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                    val context = getString(R.string.altitude)
                    val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationUIInfo)
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content.ifEmpty { getString(R.string.unknown) }
                        )
                    )
                }

                // An empty remark is replaced by the remark tips string, which differs from the
                // input hint used in the editor row.
                if(it.data.remark.isShown()) {
                    val context = getString(R.string.remark)
                    val content = it.data.remark.content.ifEmpty { getString(R.string.remark_tips) }
                    add(
                        WatermarkInfo(
                            title = context,
                            content = content
                        )
                    )
                }
            }
            // Only the location data, weather data and dataList change. The switches and the model
            // items keep the values from the state passed in.
            it.copy(
                location = it.location.copy(
                    data = locationUIInfo,
                ),
                weather = it.weather.copy(
                    data = info
                ),
                dataList = infos
            )
        }
    }
}
