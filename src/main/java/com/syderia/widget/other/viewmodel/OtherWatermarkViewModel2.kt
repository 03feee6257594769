/*
 * Keeps the UI state of a watermark with a title, time, salesperson, commodity name, visit result,
 * location, weather, altitude and remark, and turns it into two lists: editor rows and rendered
 * overlay rows. createInitialState seeds the state, parseUiState restores it from JSON, and
 * buildWatermarkItems reads the current uiState into editable rows. updateWatermarkItems folds an
 * edited row list back into the state and then calls bindLocationWeather. That call rebuilds the
 * overlay rows from the stored location and weather, so the overlay follows the switches and text
 * just saved. The custom rows are told apart by the itemType codes 1025, 1026 and 1027, which must
 * match between creation and lookup.
 */
package com.syderia.widget.other.viewmodel


import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder.gson
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.ToastUtils.getStringRes
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.other.model.OtherModel2
import com.xaydwl.timephoto.wmcam.R

import app.watermark.location.LocationStatus



import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * Specialises LocationWeatherBinder for OtherModel2; each method reads one uiState snapshot and
 * writes back a copied state rather than mutating fields in place.
 */
class OtherWatermarkViewModel2 : LocationWeatherBinder<OtherModel2>() {


    /**
     * Builds the editor rows from one snapshot of uiState.value, in editor order: custom content,
     * the row from emptyItem, title, time, the three custom text rows, address, weather,
     * latitude/longitude, altitude, remark and map.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Fallback text for the address and latitude/longitude rows while they have no location
        // text.
        val defaultText = LocationStatus.getGpsStatusMessage()
        val state = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(state)
        // The address row is editable when an address exists or when location permission is
        // missing; with permission granted but no address yet, it is not editable. An empty
        // altitude shows the "unknown" string instead of the GPS status.
        return arrayListOf(
            customContentItem(state.customContent),
            emptyItem(),
            state.data.title.copy(content = state.data.title.content),


            WatermarkItemInfo(
                title = getStringRes(R.string.time),
                switchType = state.time.switchType,
                editable = state.time.editable,
                itemType = 0,
                extra = TimeInfoFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data)),
            ),
            state.data.salesMan.copy(content = state.data.salesMan.content),
            state.data.commodityName.copy(
                content = state.data.commodityName.content
            ),
            state.data.visitResult.copy(
                content = state.data.visitResult.content
            ),
            WatermarkItemInfo(
                title = getStringRes(R.string.address),
                switchType = state.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasPermission(),
                itemType = 1,
                content = address.ifEmpty { defaultText },
            ),
            WatermarkItemInfo(
                title = getStringRes(R.string.weather),
                switchType = state.weather.switchType,
                itemType = 2,
                content = androidx.constraintlayout.core.state.WeatherText.of(state)
            ),
            WatermarkItemInfo(
                title = getStringRes(R.string.lat_lng),
                switchType = state.location.latLngSwitchType,
                content = androidx.constraintlayout.core.state.LatLngText.of(state).ifEmpty { defaultText },
                itemType = 3,
            ),
            WatermarkItemInfo(
                title = getStringRes(R.string.altitude),
                switchType = state.location.altitudeSwitchType,
                content = androidx.camera.camera2.internal.AltitudeText.of(state)
                    .ifEmpty { ToastUtils.getStringRes(R.string.unknown) },
                itemType = 4,
            ),
            state.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(state)
        )

    }

    /**
     * Seeds the first state: the title is prefilled with the store tip and capped at 7 characters,
     * salesperson at 10, and commodity name and visit result at 20, while no cap is set for the
     * remark. The itemType codes 1025, 1026 and 1027 set here are the keys updateWatermarkItems
     * uses to find these rows again.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<OtherModel2>> {
        val data = OtherModel2(
            title = WatermarkItemInfo(
                content = getStringRes(R.string.store_tip),
                switchType = 2,
                editable = true,
                itemType = 7,
                title = getStringRes(R.string.title),
                hint = getStringRes(R.string.input_title_hint),
                maxLength = 7
            ),
            commodityName = WatermarkItemInfo(
                editable = true,
                itemType = 1026,
                title = getStringRes(R.string.commodity_name),
                hint = getStringRes(R.string.commodity_name_tip),
                maxLength = 20,
            ),
            salesMan = WatermarkItemInfo(
                editable = true,
                itemType = 1025,
                title = getStringRes(R.string.sales_man),
                hint = getStringRes(R.string.sales_man_tip),
                maxLength = 10,
            ),
            visitResult = WatermarkItemInfo(
                editable = true,
                itemType = 1027,
                title = getStringRes(R.string.visit_result),
                hint = getStringRes(R.string.visit_result_tip),
                maxLength = 20,
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                title = getStringRes(R.string.remark),
                hint = getStringRes(R.string.input_remark_hint),
            )
        )
        // Only the latitude/longitude, altitude and weather switch types are passed here; all
        // other state fields take the defaults of WatermarkUiState and its wrappers.
        return MutableStateFlow(
            WatermarkUiState<OtherModel2>(
                data = data,
                location = WatermarkLocationInfoWrapper(
                    latLngSwitchType = 1,
                    altitudeSwitchType = 1,
                ),
                weather = WeatherInfoWrapper(switchType = 1),
            )
        )
    }

    /**
     * Restores a saved state from JSON. The anonymous TypeToken subclass keeps the generic
     * argument OtherModel2 at runtime, so Gson builds OtherModel2 for data instead of a generic
     * map.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<OtherModel2> {
        return gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<OtherModel2>>() {}.type
        )
    }

    /**
     * Folds an edited row list back into the state, then re-renders the overlay. The list needs a
     * row for each of itemType 1025, 1026 and 1027, because first throws NoSuchElementException
     * when none matches.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // MutableStateFlow.update can run this lambda more than once if another writer changes the
        // value meanwhile, so the lambda only computes a new copy and has no side effects.
        uiState.update { state ->
            val newTime = dataList.timeWrapper(state)

            val newWeather = state.weather.copy(
                switchType = dataList.weatherItem().switchType
            )
            // Only the switches come from the rows; the location data is carried over through
            // mergeLocation on the current state.
            val newLocation = state.location.copy(
                data = state.mergeLocation(state.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
            )
            // A fresh MapControlInfo is built from just the map row's switch, so any other fields
            // it has take its defaults instead of the previous values.
            val mapControl = MapControlInfo(
                switchType = dataList.mapItem().switchType,
            )

                val titleItem = dataList.titleItem()

                // These rows are matched by itemType rather than position, so the lookup holds
                // even if the editor reorders rows.
                val commodityName = dataList.first { it.itemType == 1026 }
                val visitResult = dataList.first { it.itemType == 1027 }
                val salesMan = dataList.first { it.itemType == 1025 }
                val remarkItem = dataList.remarkItem()



                    // The whole OtherModel2 is rebuilt from the rows, so edited text and switches
                    // in these rows replace the stored ones.
                    state.copy(
                        data = OtherModel2(
                            title = titleItem,
                            commodityName = commodityName,
                            salesMan = salesMan,
                            visitResult = visitResult,
                            remark = remarkItem,
                        ),
                        time = newTime,
                        weather = newWeather,
                        location = newLocation,
                        mapControl = mapControl
                    )

        }
        // Runs after update so it reads the state just written, passing the stored location and
        // weather back in to rebuild the overlay under the new switches.
        bindLocationWeather(
            uiState.value.location.data,
            uiState.value.weather.data,
        )
    }

    /**
     * Renders the overlay rows and stores the given location and weather. Rows are added in a
     * fixed order: time, salesperson, commodity name, visit result, address, weather,
     * latitude/longitude, altitude, remark. A row appears only if its switch check passes, and
     * empty salesperson, commodity, visit-result or remark text shows its hint; for example, a
     * shown salesperson row with content "" renders the sales_man_tip string.
     */
    override fun bindLocationWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        uiState.update {
            // Converted once; the same value feeds the address, latitude/longitude and altitude
            // texts and is stored as the new location data.
            val address = LocationInfoConverter.convert(locationInfo)
            val defaultStatus = LocationStatus.getGpsStatusMessage()

            val overlayRows = buildList<WatermarkInfo> {

                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(it.time)) {
                    add(
                        WatermarkInfo(
                            content = it.time.let { com.google.gson.internal.WatermarkSwitches.timeText(it) },
                        )
                    )
                }
                if (it.data.salesMan.isShown()) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.sales_man),
                            content = it.data.salesMan.content
                                .ifEmpty { getStringRes(R.string.sales_man_tip) }
                        )
                    )
                }

                if (it.data.commodityName.isShown()) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.commodity_name),
                            content = it.data.commodityName.content
                                .ifEmpty { getStringRes(R.string.commodity_name_tip) }
                        )
                    )
                }
                if (it.data.visitResult.isShown()) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.visit_result),
                            content = it.data.visitResult.content
                                .ifEmpty { getStringRes(R.string.visit_result_tip) }
                        )
                    )
                }



                // Titled with the customer_address string rather than the editor's address label;
                // an empty address text falls back to the GPS status message.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.customer_address),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(address).ifEmpty { defaultStatus },
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(it.weather)) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.weather),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info)
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.lat_lng),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(address)
                                .ifEmpty {
                                    defaultStatus
                                }
                        )
                    )
                }
                // Altitude falls back to the "unknown" string rather than the GPS status, the same
                // as the editor row.
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.altitude),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(address)
                                .ifEmpty { getStringRes(R.string.unknown) },
                        )
                    )
                }
                if (it.data.remark.isShown()) {
                    add(
                        WatermarkInfo(
                            title = getStringRes(R.string.remark),
                            content = it.data.remark.content
                                .ifEmpty { getStringRes(R.string.remark_tips) },

                            )
                    )
                }
            }

            // Replaces the overlay list as a whole, so rows whose switch was turned off drop out
            // on this pass.
            it.copy(
                dataList = overlayRows,
                location = it.location.copy(data = address),
                weather = it.weather.copy(data = info)
            )
        }
    }
}
