/*
 * Builds the rows of the edit screen for this watermark from the current uiState, turns edited
 * rows back into that state, and renders the title/content pairs drawn on the watermark.
 * createInitialState gives the default title, content, person-name and remark rows, and
 * parseUiState restores a saved state from JSON. buildWatermarkItems turns one snapshot of uiState
 * into editable rows. updateWatermarkItems reads those rows back into the state and then calls
 * bindLocationWeather, which rebuilds dataList from the switches and stores the location and
 * weather it was given. Every write goes through MutableStateFlow.update, so each one replaces the
 * whole state in a single step.
 */
package com.syderia.widget.work.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.LatLngText
import androidx.constraintlayout.core.state.WeatherText

import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.work.model.WorkModel4
import com.xaydwl.timephoto.wmcam.R


import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import locationinfo.LocationInfoConverter

import locationweather.LocationWeatherBinder

import app.watermark.location.LocationStatus

/**
 * 外派水印编辑VM：构建编辑项列表、解析水印信息，并根据定位与天气刷新水印文本
 */
class WorkWatermarkViewModel4 : LocationWeatherBinder<WorkModel4>() {

    /** 构建编辑页的水印项列表 */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Rows are added in the order the edit list shows them. The content and person-name rows
        // are later found again only by their item types 1007 and 1006, so no other row may reuse
        // those types.
        val items = arrayListOf<WatermarkItemInfo>()

        // 地址、经纬度为空时使用的占位文案
        val gpsStatusMessage = LocationStatus.getGpsStatusMessage()
        // One snapshot of the flow value, so every row is built from the same state even if the
        // flow changes while this runs; the local name shadows the uiState property.
        val uiState = uiState.value
        val locationAddr = androidx.camera.core.impl.LocationItems.address(uiState)
        items.add(customContentItem(uiState.customContent))
        items.add(emptyItem())
        // The title, person-name, content and remark rows are the WorkModel4 items themselves,
        // added as stored, so their text, switch and hint come straight from the state.
        items.add(uiState.data.title)
        // Fixed item types (0 time, 1 address, 2 weather, 3 lat/lng, 4 altitude) are the keys
        // updateWatermarkItems uses to find these entries again.
        items.add(
            WatermarkItemInfo(
                switchType = uiState.time.switchType,
                editable = uiState.time.editable,
                itemType = 0,
                title = ToastUtils.getString(R.string.time),
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(uiState.time.timeType, uiState.time.data)
                )
            )
        )
        items.add(uiState.data.personName)
        // The address row is editable when an address exists or when location permission is
        // missing. It is locked only when permission is granted and the address is still empty.
        items.add(
            WatermarkItemInfo(
                locationAddr.ifEmpty {
                    gpsStatusMessage
                },
                uiState.location.addressSwitchType,
                1,
                ToastUtils.getString(R.string.expatriate_address),
                editable = locationAddr.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            )
        )
        items.add(uiState.data.content)
        items.add(
            WatermarkItemInfo(
                WeatherText.of(uiState),
                uiState.weather.switchType,
                itemType = 2,
                title = ToastUtils.getString(R.string.weather)
            )
        )

        // Lat/lng falls back to the same GPS status message, but altitude below falls back to the
        // "unknown" string.
        val formatLatLong = LatLngText.of(uiState).ifEmpty {
            gpsStatusMessage
        }
        items.add(
            WatermarkItemInfo(
                formatLatLong,
                uiState.location.latLngSwitchType,
                itemType = 3,
                title = ToastUtils.getString(R.string.lat_lng)
            )
        )
        val formatAltitude = AltitudeText.of(uiState).ifEmpty {
            ToastUtils.getString(R.string.unknown)
        }
        items.add(
            WatermarkItemInfo(
                formatAltitude,
                uiState.location.altitudeSwitchType,
                itemType = 4,
                title = ToastUtils.getString(R.string.altitude)
            )
        )
        items.add(uiState.data.remark)
        // The map row goes last; updateWatermarkItems reads its switch back through mapItem into
        // MapControlInfo.
        items.add(androidx.camera.core.impl.LocationItems.mapItem(uiState))
        return items
    }

    /** 水印信息类型令牌 */
    private class UiStateTypeToken : TypeToken<WatermarkUiState<WorkModel4>>()

    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<WorkModel4> {
        /**
         * The JSON must match the WatermarkUiState<WorkModel4> shape; malformed JSON makes Gson
         * throw a JsonSyntaxException.
         */
        return GsonHolder.gson.fromJson(watermarkJsonInfo, UiStateTypeToken().type)
    }

    /**创建初始的默认UI状态 */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<WorkModel4>> =
        MutableStateFlow(
            WatermarkUiState(
                data = WorkModel4(
                    title = WatermarkItemInfo(
                        content = ToastUtils.getString(R.string.expatriate_study),
                        switchType = 2,
                        itemType = 7,
                        title = ToastUtils.getString(R.string.title),
                    ),
                    content = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1007,
                        title = ToastUtils.getString(R.string.expatriate_content),
                        hint =  ToastUtils.getString(R.string.expatriate_content_tip),
                        maxLength = 30
                    ),
                    personName = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 1006,
                        title = ToastUtils.getString(R.string.expatriate),
                        hint =  ToastUtils.getString(R.string.expatriate_tips),
                        maxLength = 10
                    ),
                    remark = WatermarkItemInfo(
                        switchType = 1,
                        editable = true,
                        itemType = 5,
                        title = ToastUtils.getString(R.string.remark),
                        hint =  ToastUtils.getString(R.string.input_remark_hint)
                    )
                )
            )
        )

    /** 根据编辑项列表更新 UI 状态，再刷新水印文本 */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        val uiStateFlow = uiState
        // update may run this lambda more than once when writes race, so it only builds new
        // objects from the given state and has no side effects.
        uiStateFlow.update {
            val newTimeWrapper: TimeWrapper = dataList.timeWrapper(it)
            val newWeatherInfoWrapper: WeatherInfoWrapper = it.weather.copy(
                switchType = dataList.weatherItem().switchType
            )
            // Location data is passed through mergeLocation, and the address, lat/lng and altitude
            // switches are taken from their edited rows.
            val newLocationInfoWrapper: WatermarkLocationInfoWrapper = it.location.copy(
                data = it.mergeLocation(it.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType
            )
            val newControlInfo: MapControlInfo = MapControlInfo(
                switchType = dataList.mapItem().switchType,
            )
            // first throws NoSuchElementException if dataList has no row of type 1007 or 1006, so
            // callers must pass both rows; if a type appears twice, the earlier row wins.
            val data = WorkModel4(
                title = dataList.titleItem(),
                content = dataList.first { item -> item.itemType == 1007 },
                personName = dataList.first { item -> item.itemType == 1006 },
                remark = dataList.remarkItem()
            )
            it.copy(
                data = data,
                weather = newWeatherInfoWrapper,
                location = newLocationInfoWrapper,
                time = newTimeWrapper,
                mapControl = newControlInfo,
            )
        }
        // Called after update has committed, so it reads the new switches; it passes back the
        // location and weather already stored, which re-renders the text without waiting for fresh
        // location input.
        bindLocationWeather(
            uiStateFlow.value.location.data,
            uiStateFlow.value.weather.data
        )

    }

    // ==================== 定位相关更新 ====================
    /** 定位/天气变更时更新水印文本 */
    override fun bindLocationWeather(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        val uiStateFlow = uiState
        // Entries are added in a fixed order (time, person, address, content, weather, lat/lng,
        // altitude, remark), and this order is the order of dataList. Each entry is added
        // only when its check passes.
        uiStateFlow.update {
            // Converted once; the result feeds both the lat/lng and the altitude text and is
            // written back as the stored location data at the end.
            val locationInfo = LocationInfoConverter.convert(info)
            val gpsStatusMessage = LocationStatus.getGpsStatusMessage()
            val infoList = mutableListOf<WatermarkInfo>()
            if (com.google.gson.internal.WatermarkSwitches.isTimeShown(it.time)) {
                val title = ToastUtils.getString(R.string.time)
                val content = com.google.gson.internal.WatermarkSwitches.timeText(it.time)
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }

            // A shown but blank person name prints the expatriate_tips prompt instead of an empty
            // value.
            if (it.data.personName.isShown()){
                val title = ToastUtils.getString(R.string.expatriate)
                val content = it.data.personName.content.ifEmpty {
                    ToastUtils.getString(R.string.expatriate_tips)
                }
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }
            // Unlike lat/lng and altitude, the address text comes from addressText() and not from
            // the info argument.
            if (com.google.gson.internal.WatermarkSwitches.isAddressShown(it.location)) {
                val title =  ToastUtils.getString(R.string.expatriate_address)
                val content = addressText()
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }

            // A shown but blank content field falls back to the same prompt text used as its input
            // hint.
            if (it.data.content.isShown()){
                val title = ToastUtils.getString(R.string.expatriate_content)
                val content = it.data.content.content.ifEmpty {
                    ToastUtils.getString(R.string.expatriate_content_tip)
                }
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }
            if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(it.weather)) {
                val title = ToastUtils.getString(R.string.weather)
                // Built from the weatherInfo argument, because the state only receives that
                // weather data in the copy at the end of this lambda.
                val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }
            // Empty lat/lng text becomes the GPS status message, as in the edit row.
            if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(it.location)) {
                val title = ToastUtils.getString(R.string.lat_lng)
                val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationInfo).ifEmpty {
                    gpsStatusMessage
                }
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }
            // Empty altitude text becomes the "unknown" string, matching the edit row.
            if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(it.location)) {
                val title = ToastUtils.getString(R.string.altitude)
                val content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationInfo).ifEmpty {
                    ToastUtils.getString(R.string.unknown)
                }
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }
            // A blank remark falls back to remark_tips, which is a different string from the
            // input_remark_hint shown in the edit field.
            if (it.data.remark.isShown()){
                val title = ToastUtils.getString(R.string.remark)
                val content = it.data.remark.content.ifEmpty {
                    ToastUtils.getString(R.string.remark_tips)
                }
                infoList.add(
                    WatermarkInfo(
                        content = content,
                        title = title
                    )
                )
            }
            // dataList is replaced as a whole with a read-only copy. For example, with only time
            // and remark switched on, it holds two entries, time then remark. Location and weather
            // data are stored here too, so the next updateWatermarkItems call passes them back.
            it.copy(
                location = it.location.copy(
                    data = locationInfo
                ),
                weather = it.weather.copy(
                    data = weatherInfo
                ),
                dataList = infoList.toList()
            )
        }
    }


}
