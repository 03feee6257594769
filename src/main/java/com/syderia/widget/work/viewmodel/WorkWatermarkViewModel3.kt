/*
 * Holds the state of a work-report watermark and turns it into two lists: editable items for the
 * editor and title/content rows drawn on the photo. The state lives in the inherited uiState flow,
 * which createInitialState seeds and parseUiState can restore from JSON. buildWatermarkItems reads
 * that state into editor items. updateWatermarkItems writes edited items back and then calls
 * bindLocationWeather, which rebuilds the drawn rows from the switches and the given location and
 * weather data. So every edit saved through updateWatermarkItems also refreshes the drawn rows.
 */
package com.syderia.widget.work.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.LatLngText
import androidx.constraintlayout.core.state.WeatherText
import locationweather.LocationWeatherBinder
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.fromJson
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.work.model.WorkModel3
import com.xaydwl.timephoto.wmcam.R
import app.watermark.location.LocationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter

/**
 * Each override supplies the work-report fields and row layout to the generic
 * LocationWeatherBinder, typed to WorkModel3.
 */
class WorkWatermarkViewModel3 : LocationWeatherBinder<WorkModel3>() {

    /**
     * The JSON is read as WatermarkUiState<WorkModel3>, the same shape createInitialState builds.
     * Nothing here catches a parse failure, so any error comes from fromJson itself.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<WorkModel3> {
        return watermarkJsonInfo.fromJson<WatermarkUiState<WorkModel3>>()
    }

    /**
     * Title is the only item with preset content, the work_report string, and it allows at most 6
     * characters. Topic, content and remark start without content, so bindLocationWeather shows
     * their tips strings in place of empty content.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<WorkModel3>> {
        // Topic and content carry item types 1004 and 1005. updateWatermarkItems finds them again by
        // these exact numbers, so the two places must change together.
        val itemList = WorkModel3(
            title = WatermarkItemInfo(
                title = ToastUtils.getString(R.string.title),
                hint = ToastUtils.getString(R.string.input_title_hint),
                switchType = 2,
                itemType = 7,
                editable = true,
                maxLength = 6,
                content = ToastUtils.getString(R.string.work_report),
            ),
            content = WatermarkItemInfo(
                title = ToastUtils.getString(R.string.work_content),
                hint = ToastUtils.getString(R.string.work_content_tips),
                switchType = 1,
                editable = true,
                itemType = 1005,
                maxLength = 30,
            ),
            topic = WatermarkItemInfo(
                title = ToastUtils.getString(R.string.work_topic),
                hint = ToastUtils.getString(R.string.work_topi_tips),
                switchType = 1,
                editable = true,
                itemType = 1004,
                maxLength = 20,
            ),
            remark = WatermarkItemInfo(
                title = ToastUtils.getString(R.string.remark),
                hint = ToastUtils.getString(R.string.input_remark_hint),
                switchType = 1,
                editable = true,
                itemType = 5,
            ),
        )

        // Only the lat/lng and altitude switches are set here. The rest of the location wrapper
        // and the time and weather parts keep their defaults.
        val uiState = WatermarkUiState(
            location = WatermarkLocationInfoWrapper(
                latLngSwitchType = 1,
                altitudeSwitchType = 1,
            ),
            data = itemList,
        )

        // Later changes go through uiState.update, which retries its lambda until the
        // compare-and-set succeeds, so each lambda in this class must return the whole new state.
        return MutableStateFlow(uiState)
    }

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and used as the fallback text for both an empty address and an empty lat/lng.
        val gpsErrorMsg = LocationStatus.getGpsStatusMessage()
        // A single snapshot of the flow, so every item below comes from the same state even if the
        // flow changes during the build.
        val uiState = uiState.value
        // Kept in a variable because it sets both the address content and whether the address is
        // editable. If permission is granted but the address is empty, the row shows the GPS
        // message and is not editable. If permission is missing, it stays editable either way.
        val addressInfo = androidx.camera.core.impl.LocationItems.address(uiState)
        // Title and topic come before time, and content comes after it. This differs from the
        // order of the rendered rows in bindLocationWeather.
        return arrayListOf(
            customContentItem(uiState.customContent),
            emptyItem(),
            uiState.data.title,
            uiState.data.topic,
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.time),
                switchType = uiState.time.switchType,
                editable = uiState.time.editable,
                itemType = 0,
                extra = TimeInfoFormatter.format(WatermarkTimeInfo(uiState.time.timeType, uiState.time.data)),
            ),
            uiState.data.content,
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.weather),
                switchType = uiState.weather.switchType,
                itemType = 2,
                content = WeatherText.of(uiState),
            ),
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.address),
                content = addressInfo.ifEmpty { gpsErrorMsg },
                switchType = uiState.location.addressSwitchType,
                editable = addressInfo.isNotEmpty() || !LocationPermissionUtil.isLocationPermissionGranted(),
                itemType = 1,
            ),
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.lat_lng),
                content = LatLngText.of(uiState).ifEmpty { gpsErrorMsg },
                switchType = uiState.location.latLngSwitchType,
                itemType = 3,
            ),
            WatermarkItemInfo(
                title = ToastUtils.getString(R.string.altitude),
                content = AltitudeText.of(uiState).ifEmpty { ToastUtils.getString(R.string.unknown) },
                switchType = uiState.location.altitudeSwitchType,
                itemType = 4,
            ),
            uiState.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(uiState),
        )
    }

    /**
     * The helper lookups such as titleItem and weatherItem pick items from dataList. Location data
     * is not taken from the list but merged from the old state through mergeLocation. Map
     * visibility is stored as a new MapControlInfo built from the map item's switch alone.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // Lookup rule: topic and content use first, which throws NoSuchElementException if no item
        // with type 1004 or 1005 is in dataList. A list returned by buildWatermarkItems always has
        // both.
        uiState.update { old ->
            old.copy(
                time = dataList.timeWrapper(old),
                weather = old.weather.copy(
                    switchType = dataList.weatherItem().switchType,
                ),
                location = old.location.copy(
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                    data = old.mergeLocation(old.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                ),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType,
                ),
                data = WorkModel3(
                    title = dataList.titleItem(),
                    topic = dataList.first { it.itemType == 1004 },
                    content = dataList.first { it.itemType == 1005 },
                    remark = dataList.remarkItem(),
                ),
            )
        }
        // Runs after the update, so it passes the location just merged and the weather already
        // stored, and the drawn rows match the new switches.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    override fun bindLocationWeather(
        info: WatermarkLocationInfo,
        weatherInfo: WeatherInfo,
    ) {
        // The converted location and all row texts are built inside the update lambda, so a
        // retried update repeats that work on the latest state.
        uiState.update { uiState ->
            val locationInfo = LocationInfoConverter.convert(info)
            // Row order here is topic, time, address, content, weather, lat/lng, altitude, remark.
            // It sets the on-photo order independently of buildWatermarkItems.
            val infoList = buildList {
                // The topic row appears only when the topic item is shown. Empty content falls
                // back to the same string that createInitialState uses as the topic hint.
                if (uiState.data.topic.isShown()) {
                    uiState.data.topic.let {
                        val topic = it.content.ifEmpty { ToastUtils.getString(R.string.work_topi_tips) }
                        add(WatermarkInfo(title = ToastUtils.getString(R.string.work_topic), content = topic))
                    }
                }
                // Time, address, weather, lat/lng and altitude rows follow the WatermarkSwitches
                // checks on their parts of the state. The four WorkModel3 rows use their own
                // item's isShown.
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(uiState.time)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.time),
                            content = com.google.gson.internal.WatermarkSwitches.timeText(uiState.time),
                        ),
                    )
                }
                // Address text comes from addressText(), not from info or the converted
                // locationInfo.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(uiState.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.address),
                            content = addressText(),
                        ),
                    )
                }

                // The content row keeps its place between address and weather. Empty content falls
                // back to work_content_tips, which is also the content item's hint.
                if (uiState.data.content.isShown()) {
                    val content = uiState.data.content.content.ifEmpty { ToastUtils.getString(R.string.work_content_tips) }
                    add(WatermarkInfo(title = ToastUtils.getString(R.string.work_content), content = content))
                }

                // Weather text is built from the weatherInfo parameter, not from the stored
                // weather data. The stored data is replaced only in the copy returned at the end.
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(uiState.weather)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.weather),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo),
                        ),
                    )
                }

                // An empty lat/lng text is replaced by the GPS status message, which is read fresh
                // at this point.
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(uiState.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.lat_lng),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationInfo).ifEmpty { LocationStatus.getGpsStatusMessage() },
                        ),
                    )
                }
                // An empty altitude text becomes the unknown string, the same fallback
                // buildWatermarkItems uses for the editor item.
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(uiState.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.altitude),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationInfo)
                                .ifEmpty { ToastUtils.getString(R.string.unknown) },
                        ),
                    )
                }

                // The remark row falls back to remark_tips, not to the input_remark_hint that
                // createInitialState gives the remark item.
                if (uiState.data.remark.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.remark),
                            content = uiState.data.remark.content.ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                        ),
                    )
                }
            }
            // The converted location replaces the stored one. A later updateWatermarkItems then passes
            // this converted value back in.
            uiState.copy(
                dataList = infoList,
                location = uiState.location.copy(
                    data = locationInfo,
                ),
                weather = uiState.weather.copy(
                    data = weatherInfo,
                ),
            )
        }
    }
}
