/*
 * Keeps the editable state of a cleaning-record watermark and turns it into two lists: the rows
 * shown in the editor and the lines drawn on the photo. createInitialState seeds the state flow
 * with five editable items. buildWatermarkItems reads one snapshot of that state into an ordered
 * row list. updateWatermarkItems folds an edited row list back into the state, then calls
 * bindLocationWeather, which stores location and weather data and rebuilds the drawn lines. Both
 * writers retry their compare-and-set until it succeeds, so a concurrent write is not overwritten
 * with stale data. parseUiState restores a saved state from JSON.
 */
package com.syderia.widget.clean.viewmodel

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
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.clean.model.CleanModel3
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import locationinfo.LocationInfoConverter
import app.watermark.location.LocationStatus
import locationweather.LocationWeatherBinder

class CleanWatermarkViewmodel3 : LocationWeatherBinder<CleanModel3>() {

    /**
     * Only latLngSwitchType and altitudeSwitchType are set on the location wrapper. Every other
     * location field keeps the wrapper's constructor default. The title is the only item with
     * prefilled content; the other four items start empty and show just their hint.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel3>> {
        val location = WatermarkLocationInfoWrapper(
            latLngSwitchType = 1,
            altitudeSwitchType = 1,
        )
        // itemTypes 1010, 1014 and 1015 are how updateWatermarkItems finds organization, clean content and
        // clean area. Each must stay unique in the item list. maxValueLen caps the typed length:
        // 10 for the title, 20 for the area and organization, 30 for the content.
        val model = CleanModel3(
            title = WatermarkItemInfo(
                content = getString(R.string.daily_cleaning),
                switchType = 2,
                editable = true,
                itemType = 7,
                title = getString(R.string.title),
                hint = getString(R.string.input_title_hint),
                maxLength = 10
            ),
            questionRemark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                title = getString(R.string.question_remark),
                hint = getString(R.string.question_remark_tip),
            ),
            cleanArea = WatermarkItemInfo(
                itemType = 1014,
                title = getString(R.string.clean_area),
                hint = getString(R.string.clean_area_tip),
                maxLength = 20,
                editable = true,
            ),
            cleanContent = WatermarkItemInfo(
                itemType = 1015,
                title = getString(R.string.clean_content),
                hint = getString(R.string.clean_content_tip),
                maxLength = 30,
                editable = true,
            ),
            organization = WatermarkItemInfo(
                itemType = 1010,
                title = getString(R.string.company_name),
                hint = getString(R.string.company_name_tips),
                maxLength = 20,
                switchType = 1,
                editable = true,
            ),
        )
        return MutableStateFlow(
            WatermarkUiState(
                location = location,
                data = model,
            )
        )
    }

    /**
     * Reads uiState.value once, so every row reflects the same snapshot. Title, area, content,
     * organization and remark are passed through from the model unchanged, which lets their edits
     * round-trip through updateWatermarkItems. Every other row is rebuilt from state fields each
     * time.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Used as the placeholder text for both the address row and the lat/lng row when their own
        // text is empty.
        val gpsStatusMessage = LocationStatus.getGpsStatusMessage()
        val state = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(state)
        val customItem = customContentItem(state.customContent)
        val emptyItem = emptyItem()
        val timeItem = WatermarkItemInfo(
            switchType = state.time.switchType,
            editable = state.time.editable,
            itemType = 0,
            title = getString(R.string.time),
            extra = TimeInfoFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data)),
        )
        val title = state.data.title
        val cleanArea = state.data.cleanArea
        val cleanContent = state.data.cleanContent
        val organization = state.data.organization
        // Editable when an address exists or location permission is missing. With permission
        // granted but an empty address, the row shows the GPS status message and cannot be edited.
        // With no permission, the same message shows but the row stays editable.
        val descItem = WatermarkItemInfo(
            content = address.ifEmpty { gpsStatusMessage },
            switchType = state.location.addressSwitchType,
            editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            itemType = 1,
            title = getString(R.string.address),
        )
        // No editable flag is passed, so this row keeps whatever WatermarkItemInfo uses by
        // default.
        val weatherItem = WatermarkItemInfo(
            content = WeatherText.of(state),
            switchType = state.weather.switchType,
            itemType = 2,
            title = getString(R.string.weather)
        )
        val latLngInfoItem = WatermarkItemInfo(
            content = LatLngText.of(state).ifEmpty { gpsStatusMessage },
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            title = getString(R.string.lat_lng)
        )
        // Unlike address and lat/lng, an empty altitude falls back to the "unknown" string rather
        // than the GPS status message.
        val altitudeInfoItem = WatermarkItemInfo(
            content = AltitudeText.of(state).ifEmpty {
                getString(R.string.unknown)
            },
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            title = getString(R.string.altitude)
        )
        val mapItem = androidx.camera.core.impl.LocationItems.mapItem(state)
        // This order is the order of rows in the editor. updateWatermarkItems looks items up by type, so
        // reordering here does not affect reading them back.
        return arrayListOf(
            customItem,
            emptyItem,
            title,
            timeItem,
            cleanArea,
            cleanContent,
            descItem,
            weatherItem,
            latLngInfoItem,
            altitudeInfoItem,
            organization,
            state.data.questionRemark,
            mapItem,
        )
    }

    /**
     * Expects dataList to be a possibly edited copy of what buildWatermarkItems returned. All
     * lookups run inside the loop, so a retry rebuilds everything from the newer currentState
     * instead of reusing values derived from a lost snapshot.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        val stateWatermark = uiState
        // Retry until the new state wins the compare-and-set
        while (true) {
            val currentState = stateWatermark.value
            // The time, weather and location values below copy the current state and take only
            // switch settings from the row list. The underlying data of each is kept from
            // currentState.
            val timeInfo = dataList.timeWrapper(currentState)
            val weatherInfo = currentState.weather.copy(
                switchType = dataList.weatherItem().switchType,
            )
            // Location data goes through mergeLocation rather than being taken from any row. Only
            // the three visibility switches come from the edited list.
            val locationInfo = currentState.location.copy(
                data = currentState.mergeLocation(currentState.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
            )
            // A fresh MapControlInfo is built, so any field other than switchType falls back to
            // its constructor default instead of being carried over.
            val mapInfo = MapControlInfo(
                switchType = dataList.mapItem().switchType
            )
            val titleItem = dataList.titleItem()
            // first throws NoSuchElementException if no item has this itemType. dataList must
            // therefore contain the 1010, 1014 and 1015 items that buildWatermarkItems always
            // supplies.
            val organizationItem =
                dataList.first { it.itemType == 1010 }
            val questionRemark = dataList.remarkItem()
            val cleanContentItem = dataList.first { it.itemType == 1015 }
            val cleanItem = dataList.first { it.itemType == 1014 }
            // These arguments are positional, so they bind by CleanModel3's parameter order, not
            // by the variable names used here.
            val newModel = CleanModel3(
                titleItem, questionRemark, cleanItem, cleanContentItem, organizationItem
            )
            val newStateVT = currentState.copy(
                location = locationInfo,
                weather = weatherInfo,
                time = timeInfo,
                mapControl = mapInfo,
                data = newModel,
            )
            // The displayed list is rebuilt only after this update has landed. Location and
            // weather data are read again from the flow rather than taken from currentState.
            if (stateWatermark.compareAndSet(currentState, newStateVT)) {
                bindLocationWeather(stateWatermark.value.location.data, stateWatermark.value.weather.data)
                return
            }
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson deserialises the data
     * field as CleanModel3. Malformed JSON makes fromJson throw.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CleanModel3> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CleanModel3>>() {}.type
        )
    }

    /**
     * Stores the given location and weather and rebuilds the list of lines drawn on the photo.
     * Lines are added only for shown items, in a fixed order: time, area, content, address,
     * weather, lat/lng, altitude, remark. Title and organization are never added here.
     */
    override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        val stateWatermark = uiState
        // Retry until the new state wins the compare-and-set
        while (true) {
            val currentState = stateWatermark.value
            // Runs again on every retry. The result is both written into the state and used for
            // the lat/lng and altitude text below.
            val location = LocationInfoConverter.convert(locationInfo)
            val gpsStatusMessage = LocationStatus.getGpsStatusMessage()
            // The show checks read currentState, not the arguments, so visibility follows the
            // state that the compare-and-set is made against.
            val vDataList = buildList {
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(currentState.time)) {
                    add(WatermarkInfo(
                        content = com.google.gson.internal.WatermarkSwitches.timeText(currentState.time),
                    ))
                }
                if (currentState.data.cleanArea.isShown()) {
                    add(WatermarkInfo(
                        content = currentState.data.cleanArea.content.ifEmpty {
                            getString(R.string.clean_area_tip)
                        },
                        title = getString(R.string.clean_area),
                    ))
                }
                if (currentState.data.cleanContent.isShown()) {
                    add(WatermarkInfo(
                        content = currentState.data.cleanContent.content.ifEmpty {
                            getString(R.string.clean_content_tip)
                        },
                        title = getString(R.string.clean_content),
                    ))
                }
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(currentState.location)) {
                    // The address text comes from addressText() rather than from the locationInfo
                    // argument.
                    add(WatermarkInfo(
                        content = addressText(),
                        title = getString(R.string.address),
                    ))
                }
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(currentState.weather)) {
                    add(WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info),
                        title = getString(R.string.weather),
                    ))
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(currentState.location)) {
                    // Falls back in the same way as the editor rows: lat/lng uses the GPS status
                    // message, altitude uses "unknown".
                    add(WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(location)
                            .ifEmpty { gpsStatusMessage },
                        title = getString(R.string.lat_lng),
                    ))
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(currentState.location)) {
                    add(WatermarkInfo(
                        content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(location).ifEmpty {
                            getString(R.string.unknown)
                        },
                        title = getString(R.string.altitude),
                    ))
                }
                if (currentState.data.questionRemark.isShown()) {
                    // The title here is the plain remark string, not the question-remark title
                    // used in the editor, and the fallback is the remark tip.
                    add(WatermarkInfo(
                        content = currentState.data.questionRemark.content.ifEmpty {
                            getString(R.string.remark_tips)
                        },
                        title = getString(R.string.remark),
                    ))
                }
            }
            // These copy arguments are positional. They fill WatermarkUiState's first three
            // constructor parameters in declaration order, so they depend on location, the
            // drawn-line list and weather being declared in that order.
            val newStateVT = currentState.copy(
                currentState.location.copy(
                    data = location,
                ),
                vDataList,
                currentState.weather.copy(
                    data = info,
                ),
            )
            // If another write landed first, the loop rebuilds the drawn lines from that newer
            // state before trying again.
            if (stateWatermark.compareAndSet(currentState, newStateVT)) {
                break
            }
        }
    }

}
