/*
 * Holds the state of a daily-cleaning watermark with title, work-content and remark fields plus
 * time, address, weather, lat/lng, altitude and map rows. createInitialState seeds the defaults,
 * and parseUiState restores a saved state from JSON. buildWatermarkItems turns uiState into the
 * editable item list, and updateWatermarkItems writes an edited list back. bindLocationWeather
 * stores location and weather and rebuilds the WatermarkInfo rows. Both writers update uiState in
 * compare-and-set loops, and updateWatermarkItems ends by calling bindLocationWeather so the rows
 * follow the switch types it just saved.
 */
package com.syderia.widget.clean.viewmodel

import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.stringRes
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.clean.model.CleanModel4
import com.xaydwl.timephoto.wmcam.R
import app.watermark.location.LocationStatus
import locationweather.LocationWeatherBinder
import locationinfo.LocationInfoConverter
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 日常保洁水印。
 */
class CleanWatermarkViewmodel4 : LocationWeatherBinder<CleanModel4>() {

    /**
     * Seeds the lat/lng, altitude and weather wrappers with switchType 1 and the title with
     * switchType 2, and sets maxLength for each text field. itemType 1015 on cleanContent must
     * stay in step with the lookup in updateWatermarkItems, which finds that item by this number.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<CleanModel4>> {
        val location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1)
        val weather = WeatherInfoWrapper(switchType = 1)
        return MutableStateFlow(
            WatermarkUiState(
                data = CleanModel4(
                    title = WatermarkItemInfo(
                        content = stringRes(R.string.daily_cleaning),
                        switchType = 2,
                        editable = true,
                        itemType = 7,
                        title = stringRes(R.string.title),
                        hint = stringRes(R.string.input_title_hint),
                        maxLength = 6
                    ),
                    remark = WatermarkItemInfo(
                        editable = true,
                        itemType = 5,
                        title = stringRes(R.string.question_remark),
                        hint = stringRes(R.string.question_remark_tip),
                        maxLength = 30
                    ),
                    cleanContent = WatermarkItemInfo(
                        editable = true,
                        itemType = 1015,
                        title = stringRes(R.string.work_content),
                        hint = stringRes(R.string.work_content_tips),
                        maxLength = 30
                    )
                ),
                location = location,
                weather = weather
            )
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson builds data as a
     * CleanModel4 rather than a generic map.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<CleanModel4> =
        GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<CleanModel4>>() {}.type
        )

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // The GPS status message stands in for address and lat/lng text that is still empty.
        val placeholder = LocationStatus.getGpsStatusMessage()
        val state = uiState.value
        val addressText = androidx.camera.core.impl.LocationItems.address(state)
        val weatherText = androidx.constraintlayout.core.state.WeatherText.of(state)
        val latLngText = androidx.constraintlayout.core.state.LatLngText.of(state)
        val altitudeText = androidx.camera.camera2.internal.AltitudeText.of(state)
        // Only the displayed content falls back to the placeholder. The editable flag below still
        // tests the raw addressText. For example, empty text with location permission granted
        // shows the placeholder and leaves the row non-editable, while the same empty text without
        // permission makes it editable.
        val address = addressText.ifEmpty { placeholder }
        // The list order is the display order, and updateWatermarkItems finds entries by itemType, not by
        // position.
        return arrayListOf(
            customContentItem(state.customContent),
            emptyItem(),
            state.data.title,
            WatermarkItemInfo(
                itemType = 0,
                switchType = state.time.switchType,
                editable = state.time.editable,
                title = stringRes(R.string.time),
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(
                        timeType = state.time.timeType,
                        timestamp = state.time.data,
                        confirmed = false
                    )
                )
            ),
            state.data.cleanContent,
            WatermarkItemInfo(
                content = address,
                switchType = state.location.addressSwitchType,
                editable = addressText.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                itemType = 1,
                title = stringRes(R.string.address)
            ),
            WatermarkItemInfo(
                content = weatherText,
                switchType = state.weather.switchType,
                itemType = 2,
                title = stringRes(R.string.weather)
            ),
            WatermarkItemInfo(
                content = latLngText.ifEmpty { placeholder },
                switchType = state.location.latLngSwitchType,
                itemType = 3,
                title = stringRes(R.string.lat_lng)
            ),
            WatermarkItemInfo(
                content = altitudeText.ifEmpty { stringRes(R.string.unknown) },
                switchType = state.location.altitudeSwitchType,
                itemType = 4,
                title = stringRes(R.string.altitude)
            ),
            state.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(state)
        )
    }

    /**
     * Takes the edited rows back into uiState: switch types for time, weather, address, lat/lng,
     * altitude and map, and the title, remark and work-content items whole. The list must hold an
     * item with itemType 1015, because first throws NoSuchElementException when none matches.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        val flow = uiState
        // CAS 失败时基于最新状态重试
        do {
            // Each pass starts again from the current value. If another write lands between this
            // read and compareAndSet, the CAS fails and the loop rebuilds from the newer state
            // instead of overwriting it.
            val oldValue = flow.value
            val timeWrapper = dataList.timeWrapper(oldValue)
            val weatherSwitchType = dataList.weatherItem().switchType
            // Only the weather switch type comes from the list, and the stored weather data is
            // kept.
            val weatherWrapper = oldValue.weather.copy(
                switchType = weatherSwitchType
            )
            // Location data goes through mergeLocation while the three switch types are taken from
            // the edited rows.
            val locationWrapper = oldValue.location.copy(
                data = oldValue.mergeLocation(oldValue.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType
            )
            // A new MapControlInfo is built from the switch type alone rather than copied from
            // oldValue.mapControl.
            val mapControlInfo = dataList.mapItem().let {
                MapControlInfo(
                    switchType = it.switchType
                )
            }
            val title = dataList.titleItem()
            val remark = dataList.remarkItem()
            // The three items are stored as they came from the list, so any content the user typed
            // is what the rows built later will read.
            val cleanContent = dataList.first {
                it.itemType == 1015
            }
            // dataList is left as it was here, because bindLocationWeather rebuilds it from the
            // saved fields right after the loop.
            val newValue = oldValue.copy(
                data = CleanModel4(title, remark, cleanContent),
                location = locationWrapper,
                weather = weatherWrapper,
                time = timeWrapper,
                mapControl = mapControlInfo
            )
        } while (!flow.compareAndSet(oldValue, newValue))
        // Reads the state after the loop, so it passes the latest location and weather data, which
        // may come from a newer write than newValue. This rebuilds widgetInfoList so it
        // follows the switch types just saved.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Converts the location, then builds the rows to draw from whichever fields are shown, and
     * stores rows, converted location and weather in one CAS. The row order is work content,
     * address, weather, lat/lng, altitude, remark. Title, time and map are not among these rows.
     */
    override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        val flow = uiState
        do {
            val oldValue = flow.value
            // The conversion and placeholder are recomputed on every retry, so a retried pass uses
            // fresh values.
            val data = LocationInfoConverter.convert(locationInfo)
            val placeholder = LocationStatus.getGpsStatusMessage()
            val widgetInfoList = buildList {
                // An empty work content still yields a row when shown, with the tip text as its
                // content so the row is never blank.
                if (oldValue.data.cleanContent.isShown()) {
                    add(
                        WatermarkInfo(
                            title = stringRes(R.string.work_content),
                            content = oldValue.data.cleanContent.content.ifEmpty {
                                stringRes(R.string.work_content_tips)
                            }
                        )
                    )
                }
                // The address row takes its content from addressText() rather than from the
                // converted data computed above.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(oldValue.location)) {
                    add(
                        WatermarkInfo(
                            title = stringRes(R.string.address),
                            content = addressText()
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(oldValue.weather)) {
                    add(
                        WatermarkInfo(
                            title = stringRes(R.string.weather),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info)
                        )
                    )
                }
                // Lat/lng text comes from the converted data. When it is empty, the GPS status
                // placeholder is shown.
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(oldValue.location)) {
                    add(
                        WatermarkInfo(
                            title = stringRes(R.string.lat_lng),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(data).ifEmpty { placeholder }
                        )
                    )
                }
                // An empty altitude text falls back to the "unknown" string, matching
                // buildWatermarkItems.
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(oldValue.location)) {
                    add(
                        WatermarkInfo(
                            title = stringRes(R.string.altitude),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(data).ifEmpty {
                                stringRes(R.string.unknown)
                            }
                        )
                    )
                }
                // The remark row falls back to the remark tip text when its content is empty, the
                // same way work content does.
                if (oldValue.data.remark.isShown()) {
                    add(
                        WatermarkInfo(
                            title = stringRes(R.string.remark),
                            content = oldValue.data.remark.content.ifEmpty {
                                stringRes(R.string.remark_tips)
                            }
                        )
                    )
                }
            }
            // The converted data replaces the stored location data without merging, while the
            // switch types on the location and weather wrappers carry over from oldValue.
            val newValue = oldValue.copy(
                dataList = widgetInfoList,
                location = oldValue.location.copy(
                    data = data
                ),
                weather = oldValue.weather.copy(data = info)
            )
        } while (!flow.compareAndSet(oldValue, newValue))
    }
}
