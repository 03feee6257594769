/*
 * Holds the state of a construction-project watermark and turns it into two lists: editor items
 * for the settings screen and title/content rows drawn on the photo. createInitialState seeds a
 * ProjectModel1 with five editable items, and parseUiState restores the same state from saved
 * JSON. buildWatermarkItems reads uiState to produce the editor list. updateWatermarkItems writes
 * an edited list back into uiState and then calls bindLocationWeather, so dataList is rebuilt
 * after each such edit. Every read and write here goes through the uiState flow inherited from
 * LocationWeatherBinder.
 */
package com.syderia.widget.project.viewmodel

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
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.project.model.ProjectModel1
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

class ProjectWatermarkViewModel1 : LocationWeatherBinder<ProjectModel1>() {

    /**
     * updateWatermarkItems finds the content, area and company items by itemType 1009, 1008 and 1010, so
     * those values must stay unique in the list.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<ProjectModel1>> {
        // The name item passes its first two arguments by position. Its maxLength of 8 is the
        // shortest of the five items; content and area allow 30 and company allows 20.
        val constructionNameItem = WatermarkItemInfo(
            ToastUtils.getString(R.string.construction_name),
            2,
            editable = true,
            itemType = 7,
            title = ToastUtils.getString(R.string.title),
            hint = ToastUtils.getString(R.string.construction_tips),
            maxLength = 8
        )
        val constructionContentItem = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1009,
            title = ToastUtils.getString(R.string.construction_content),
            hint = ToastUtils.getString(R.string.construction_content_tips),
            maxLength = 30
        )
        val constructionAreaItem = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1008,
            title = ToastUtils.getString(R.string.construction_area),
            hint = ToastUtils.getString(R.string.construction_area_tips),
            maxLength = 30
        )
        val companyItem = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1010,
            title = ToastUtils.getString(R.string.company_name),
            hint = ToastUtils.getString(R.string.company_name_tips),
            maxLength = 20
        )
        // The remark item sets no maxLength, so it gets whatever limit WatermarkItemInfo uses by
        // default.
        val remarkItemInfo = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 5,
            title = ToastUtils.getString(R.string.remark),
            hint = ToastUtils.getString(R.string.input_remark_hint)
        )
        // Only data is filled in here; the time, weather, location and map parts keep the defaults
        // of WatermarkUiState.
        return MutableStateFlow(
            WatermarkUiState(
                data = ProjectModel1(
                    title = constructionNameItem,
                    projectContent = constructionContentItem,
                    projectArea = constructionAreaItem,
                    company = companyItem,
                    remark = remarkItemInfo
                )
            )
        )
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument ProjectModel1 at runtime. A
     * plain class literal would lose it to erasure, and Gson would then fill data with a map
     * instead of a ProjectModel1. Malformed JSON makes Gson throw.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<ProjectModel1> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<ProjectModel1>>() {}.type
        )
    }

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // This text is the fallback for the address and lat/lng rows when they have no value; the
        // altitude row falls back to the unknown string instead.
        val default = LocationStatus.getGpsStatusMessage()
        val uiStateValue = uiState.value
        val addressStr = androidx.camera.core.impl.LocationItems.address(uiStateValue)

        // Editor order is custom content, emptyItem, name, area, content, time, weather, address,
        // lat/lng, altitude, remark, company, map. The rendered rows in bindLocationWeather use a
        // different order and never include the name item.
        return ArrayList<WatermarkItemInfo>().apply {
            add(customContentItem(uiStateValue.customContent))
            add(emptyItem())
            add(uiStateValue.data.title)
            add(uiStateValue.data.projectArea)
            add(uiStateValue.data.projectContent)

            // The time item is rebuilt on each call. Its switch and editable flags are copied from
            // uiState.time, and extra holds the formatted time type and value.
            add(
                WatermarkItemInfo(
                    switchType = uiStateValue.time.switchType,
                    editable = uiStateValue.time.editable,
                    itemType = 0,
                    title = ToastUtils.getString(R.string.time),
                    extra = TimeInfoFormatter.format(
                        WatermarkTimeInfo(uiStateValue.time.timeType, uiStateValue.time.data)
                    ),
                )
            )
            // The weather item sets no editable flag, so it keeps the WatermarkItemInfo default.
            add(
                WatermarkItemInfo(
                    content = androidx.constraintlayout.core.state.WeatherText.of(uiStateValue),
                    switchType = uiStateValue.weather.switchType,
                    itemType = 2,
                    title = ToastUtils.getString(R.string.weather),
                )
            )
            // Example: an empty address with permission granted shows the GPS status text and is
            // not editable. The same empty address without permission is editable, so the user can
            // type one in.
            add(
                WatermarkItemInfo(
                    content = addressStr.ifEmpty {
                        default
                    },
                    switchType = uiStateValue.location.addressSwitchType,
                    // editable once an address is known, or when location permission is missing
                    editable = addressStr.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                    itemType = 1,
                    title = ToastUtils.getString(R.string.address),
                )
            )
            // Lat/lng falls back to the same GPS status text as the address and, like weather,
            // sets no editable flag.
            add(
                WatermarkItemInfo(
                    content = androidx.constraintlayout.core.state.LatLngText.of(uiStateValue).ifEmpty {
                        default
                    },
                    switchType = uiStateValue.location.latLngSwitchType,
                    itemType = 3,
                    title = ToastUtils.getString(R.string.lat_lng),
                )
            )
            add(
                WatermarkItemInfo(
                    content = androidx.camera.camera2.internal.AltitudeText.of(uiStateValue).ifEmpty {
                        ToastUtils.getString(R.string.unknown)
                    },
                    switchType = uiStateValue.location.altitudeSwitchType,
                    itemType = 4,
                    title = ToastUtils.getString(R.string.altitude)
                )
            )
            add(uiStateValue.data.remark)

            add(uiStateValue.data.company)

            // The switch on this map item is read back in updateWatermarkItems to build
            // MapControlInfo.
            add(androidx.camera.core.impl.LocationItems.mapItem(uiStateValue))
        }
    }

    /**
     * uiState.update retries its lambda in a compare-and-set loop when writes overlap, so the
     * lambda only builds a copy. first throws NoSuchElementException if dataList lacks an item
     * with itemType 1009, 1008 or 1010. The list passed in must therefore still contain those
     * items, as the list from buildWatermarkItems does.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update {
            it.copy(
                time = dataList.timeWrapper(it),
                weather = it.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                location = it.location.copy(
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                    data = it.mergeLocation(it.location.data)
                ),
                mapControl = MapControlInfo(dataList.mapItem().switchType),
                data = ProjectModel1(
                    title = dataList.titleItem(),
                    projectContent = dataList.first { item ->
                        item.itemType == 1009
                    },
                    projectArea = dataList.first { item ->
                        item.itemType == 1008
                    },
                    company = dataList.first { item ->
                        item.itemType == 1010
                    },
                    remark = dataList.remarkItem()
                )
            )
        }
        // Rebuilds dataList from the switch types and model just stored above. Without
        // this call the rendered watermark rows keep the values from before the edit.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * This runs on new location and weather values, and from updateWatermarkItems with the stored
     * ones. It converts the location once, then reads the switches and item text from the current
     * state. It replaces the location data, weather data and dataList in a single copy, so the
     * stored location and its rows change together.
     */
    override fun bindLocationWeather(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        uiState.update {
            val convertedLocation = LocationInfoConverter.convert(info)
            // The same GPS status text as in buildWatermarkItems; in this method only the lat/lng
            // row falls back to it.
            val loadingStr = LocationStatus.getGpsStatusMessage()
            // rows shown on the watermark, in display order
            val newDataList = mutableListOf<WatermarkInfo>()
            // When shown, time is always the first rendered row.
            if (com.google.gson.internal.WatermarkSwitches.isTimeShown(it.time)) {
                val timeStr = ToastUtils.getString(R.string.time)
                val value = com.google.gson.internal.WatermarkSwitches.timeText(it.time)
                newDataList += WatermarkInfo(title = timeStr, content = value)
            }
            // A row appears only when its item passes isShown. An empty value then shows the
            // hint text instead of a blank row.
            if (it.data.projectArea.isShown()) {
                // Example: if area is shown with empty content, the row has the construction_area
                // title and the construction_area_tips text. If area is hidden, it has no row at
                // all.
                val timeStr = ToastUtils.getString(R.string.construction_area)
                val value = it.data.projectArea.content.ifEmpty {
                    ToastUtils.getString(R.string.construction_area_tips)
                }
                newDataList += WatermarkInfo(title = timeStr, content = value)
            }
            if (it.data.projectContent.isShown()) {
                val timeStr = ToastUtils.getString(R.string.construction_content)
                val value = it.data.projectContent.content.ifEmpty {
                    ToastUtils.getString(R.string.construction_content_tips)
                }
                newDataList += WatermarkInfo(title = timeStr, content = value)
            }
            // The address row takes its text from addressText() with no fallback here, unlike the
            // editor item, which falls back to the GPS status text.
            if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                val addressName = ToastUtils.getString(R.string.address)
                val addressStr = addressText()
                newDataList += WatermarkInfo(title = addressName, content = addressStr)
            }
            // Weather text is built from the weatherInfo argument, which is the same value this
            // update stores, not from the previous it.weather.data.
            if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(it.weather)) {
                val weatherName = ToastUtils.getString(R.string.weather)
                val weatherStr = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
                newDataList += WatermarkInfo(title = weatherName, content = weatherStr)
            }

            if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                val latLngName = ToastUtils.getString(R.string.lat_lng)
                // Lat/lng is read from the converted location and shows the GPS status text while
                // it is empty.
                val latLngStr = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(convertedLocation).ifEmpty {
                    loadingStr
                }

                newDataList += WatermarkInfo(
                    title = latLngName,
                    content = latLngStr
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                val altitudeName = ToastUtils.getString(R.string.altitude)
                // Altitude shows the unknown string when the converted location gives no text.
                val altitudeStr = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(convertedLocation).ifEmpty {
                    ToastUtils.getString(R.string.unknown)
                }
                newDataList += WatermarkInfo(title = altitudeName, content = altitudeStr)
            }
            if (it.data.remark.isShown()) {
                val timeStr = ToastUtils.getString(R.string.remark)
                // The remark row falls back to remark_tips, a different string from the
                // input_remark_hint set as the item hint in createInitialState.
                val value = it.data.remark.content.ifEmpty {
                    ToastUtils.getString(R.string.remark_tips)
                }
                newDataList += WatermarkInfo(title = timeStr, content = value)
            }
            if (it.data.company.isShown()) {
                // Company is the last rendered row. In the editor list it sits between remark and
                // the map item.
                val timeStr = ToastUtils.getString(R.string.company_name)
                val value = it.data.company.content.ifEmpty {
                    ToastUtils.getString(R.string.company_name_tips)
                }
                newDataList += WatermarkInfo(title = timeStr, content = value)
            }

            // The converted location is stored, not the raw info. So when updateWatermarkItems
            // passes uiState.value.location.data back in, convert runs on a value that has already
            // been converted once.
            it.copy(
                location = it.location.copy(
                    data = convertedLocation
                ),
                weather = it.weather.copy(data = weatherInfo),
                dataList = newDataList.toList()
            )
        }
    }

}
