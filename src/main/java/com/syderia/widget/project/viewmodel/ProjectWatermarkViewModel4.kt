/*
 * Manages the state of a project-record watermark. It holds four text fields (construction
 * manager, monitor manager, construction content and remark) plus the title, and switches for
 * time, weather, address, lat/lng, altitude and the map. createInitialState seeds the shared
 * uiState flow, or parseUiState rebuilds it from saved JSON. buildWatermarkItems flattens that
 * state into an ordered list of editor items. When an edited list comes back, updateWatermarkItems
 * writes it into uiState and then calls bindLocationWeather, which recomputes the title/content
 * pairs for every shown field and stores the converted location and the weather.
 */
package com.syderia.widget.project.viewmodel

import locationweather.LocationWeatherBinder
import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.*
import com.syderia.widget.project.model.ProjectModel4
import com.xaydwl.timephoto.wmcam.R
import locationinfo.LocationInfoConverter
import app.watermark.location.LocationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The itemType numbers set here and in createInitialState let updateWatermarkItems find each
 * project field again. Types 1011, 1012 and 1009 are looked up directly, so they must stay unique
 * and match in both places.
 */
class ProjectWatermarkViewModel4 : LocationWeatherBinder<ProjectModel4>() {
    /**
     * Reads one snapshot of uiState and returns thirteen items in a fixed order, with custom
     * content and an empty item first and the map item last. A missing address or lat/lng shows
     * the GPS status message, and a missing altitude shows the unknown string.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Fetched once and reused for both the address and the lat/lng placeholders.
        val gpsNotFixedTips = LocationStatus.getGpsStatusMessage()
        // Reading value once builds every item from the same state, even if uiState changes during
        // the call.
        val state = uiState.value
        val addressText = androidx.camera.core.impl.LocationItems.address(state)
        val customContent = customContentItem(state.customContent)
        val defaultItem = emptyItem()
        val title = state.data.title
        val projectManager = state.data.projectManager
        val monitorManger = state.data.monitorManger
        val projectContent = state.data.projectContent

        val timeName = ToastUtils.getString(R.string.time)
        val timeSwitchType = state.time.switchType
        val timeEditable = state.time.editable
        // Formatted from the saved timeType and data pair; this item carries its text in extra,
        // not content, unlike the other items built here.
        val timeText = TimeInfoFormatter.format(WatermarkTimeInfo(state.time.timeType, state.time.data))
        val time = WatermarkItemInfo(
            switchType = timeSwitchType,
            editable = timeEditable,
            itemType = 0,
            title = timeName,
            extra = timeText,
        )

        val weatherText = androidx.constraintlayout.core.state.WeatherText.of(state)
        val weatherName = ToastUtils.getString(R.string.weather)
        val weather = WatermarkItemInfo(
            content = weatherText,
            switchType = state.weather.switchType,
            itemType = 2,
            title = weatherName,
        )

        // Before a fix, addressText is empty and the item shows the GPS status message instead;
        // once an address exists it is shown as is.
        val addressContent = if (addressText.isEmpty()) gpsNotFixedTips else addressText
        val addressSwitchType = state.location.addressSwitchType
        // Address can be edited by hand when it is already known or location is not available
        val addressEditable = addressText.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission()
        val addressName = ToastUtils.getString(R.string.address)
        val address = WatermarkItemInfo(
            content = addressContent,
            switchType = addressSwitchType,
            editable = addressEditable,
            itemType = 1,
            title = addressName,
        )

        val latLngText = androidx.constraintlayout.core.state.LatLngText.of(state)
        // An empty lat/lng string falls back to the GPS status message, as the address does.
        val latLngContent = if (latLngText.isEmpty()) gpsNotFixedTips else latLngText
        val latLngName = ToastUtils.getString(R.string.lat_lng)
        val latLng = WatermarkItemInfo(
            content = latLngContent,
            switchType = state.location.latLngSwitchType,
            itemType = 3,
            title = latLngName,
        )

        val altitudeText = androidx.camera.camera2.internal.AltitudeText.of(state)
        // Altitude falls back to the unknown string rather than to the GPS message.
        val altitudeContent = if (altitudeText.isEmpty()) ToastUtils.getString(R.string.unknown) else altitudeText
        val altitudeName = ToastUtils.getString(R.string.altitude)
        val altitude = WatermarkItemInfo(
            content = altitudeContent,
            switchType = state.location.altitudeSwitchType,
            itemType = 4,
            title = altitudeName,
        )

        // Title, managers, content and remark are passed as the stored model items, so their
        // content, hint, limit and switch reach the editor unchanged.
        return arrayListOf(
            customContent,
            defaultItem,
            title,
            projectManager,
            monitorManger,
            projectContent,
            time,
            weather,
            address,
            latLng,
            altitude,
            state.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(state),
        )
    }

    /**
     * Builds defaults for a fresh watermark with all five model fields editable. The record title
     * is prefilled with the project_records string and limited to 4 characters, the manager fields
     * to 10, construction content to 30, and the remark gets no maxLength. The record starts with
     * switchType 2 and the others with 1.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<ProjectModel4>> {
        val record = WatermarkItemInfo(
            content = ToastUtils.getString(R.string.project_records),
            switchType = 2,
            editable = true,
            itemType = 7,
            hint = ToastUtils.getString(R.string.input_title_hint),
            title = ToastUtils.getString(R.string.title),
            maxLength = 4,
        )

        val projectManager = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1011,
            title = ToastUtils.getString(R.string.construction_manager),
            hint = ToastUtils.getString(R.string.construction_manager_tip),
            maxLength = 10,
        )

        val monitorManager = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1012,
            title = ToastUtils.getString(R.string.monitor_manager),
            hint = ToastUtils.getString(R.string.monitor_manager_tip),
            maxLength = 10,
        )

        val constructionContent = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 1009,
            title = ToastUtils.getString(R.string.construction_content),
            hint = ToastUtils.getString(R.string.construction_content_tips),
            maxLength = 30,
        )


        val remark = WatermarkItemInfo(
            switchType = 1,
            editable = true,
            itemType = 5,
            title = ToastUtils.getString(R.string.remark),
            hint = ToastUtils.getString(R.string.input_remark_hint),
        )
        // Only the model part is filled; time, weather, location and map take WatermarkUiState's
        // defaults.
        val data = ProjectModel4(
            title = record,
            projectManager = projectManager,
            projectContent = constructionContent,
            monitorManger = monitorManager,
            remark = remark,
        )
        return MutableStateFlow(WatermarkUiState(data = data))
    }

    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<ProjectModel4> {
        // An anonymous TypeToken subclass keeps the full generic type, so Gson deserializes data
        // as ProjectModel4 instead of an erased map.
        val type = object : TypeToken<WatermarkUiState<ProjectModel4>>() {}.type
        return GsonHolder.gson.fromJson(watermarkJsonInfo, type)
    }

    /**
     * Folds an edited item list back into uiState. Time, weather, address, lat/lng, altitude and
     * map take only their switches from the list, with time going through timeWrapper, while the
     * five model fields are replaced whole by the list's items.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // update can rerun this lambda if another writer changes uiState meanwhile, so it only
        // builds the new state and has no side effects.
        uiState.update { state ->
            // 时间
            val time = dataList.timeWrapper(state)
            val weather = state.weather.copy(
                switchType = dataList.weatherItem().switchType,
            )
            // Location data is recomputed from the current state through mergeLocation rather than
            // taken from the list.
            val location = state.location.copy(
                data = state.mergeLocation(state.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
            )
            // Map control is rebuilt from the map item's switch alone.
            val map = MapControlInfo(dataList.mapItem().switchType)

            val modelItem = ProjectModel4(
                title = dataList.titleItem(),
                projectManager = dataList.first { it.itemType == 1011 },
                projectContent = dataList.first { it.itemType == 1009 },
                monitorManger = dataList.first { it.itemType == 1012 },
                remark = dataList.remarkItem(),
            )
            state.copy(
                location = location,
                time = time,
                weather = weather,
                mapControl = map,
                data = modelItem,
            )
        }
        // Runs after update, so it reads the just-merged location and the unchanged weather data,
        // and regenerates the rendered pairs from the new switches and content.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * Turns the current state into the rendered title/content list. Each entry is added only when
     * its field is shown, in this order: managers, construction content, time, weather, address,
     * lat/lng, altitude and remark. Empty user text is replaced by the matching tip string. The
     * record title and the map are not part of this list.
     */
    override fun bindLocationWeather(info: WatermarkLocationInfo, weatherInfo: WeatherInfo) {
        uiState.update { old ->
            val locationInfo = LocationInfoConverter.convert(info)
            val gpsNotFixedTips = LocationStatus.getGpsStatusMessage()
            val watermarkInfos = mutableListOf<WatermarkInfo>().apply {
                // For example, a construction manager that is shown but left blank renders as the
                // construction_manager_tip text.
                if (old.data.projectManager.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.construction_manager),
                            content = old.data.projectManager.content.ifEmpty { ToastUtils.getString(R.string.construction_manager_tip) },
                        )
                    )
                }
                if (old.data.monitorManger.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.monitor_manager),
                            content = old.data.monitorManger.content.ifEmpty { ToastUtils.getString(R.string.monitor_manager_tip) },
                        )
                    )
                }
                if (old.data.projectContent.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.construction_content),
                            content = old.data.projectContent.content.ifEmpty { ToastUtils.getString(R.string.construction_content_tips) },
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(old.time)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.time),
                            content = com.google.gson.internal.WatermarkSwitches.timeText(old.time)
                        )
                    )
                }
                // Weather text comes from the weatherInfo argument, not old.weather.data, so a
                // caller can render and store new weather in one step.
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(old.weather)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.weather),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
                        )
                    )
                }
                // An unresolved address or lat/lng shows the GPS status message, and an unknown
                // altitude shows the "unknown" string. This matches what buildWatermarkItems shows for
                // the same cases.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(old.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.address),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(locationInfo).ifEmpty { gpsNotFixedTips }
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(old.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.lat_lng),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationInfo).ifEmpty { gpsNotFixedTips }
                        )
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(old.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.altitude),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationInfo).ifEmpty { ToastUtils.getString(R.string.unknown) }
                        )
                    )
                }
                // Remark falls back to remark_tips, not to input_remark_hint, which is only its
                // editor hint.
                if (old.data.remark.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.remark),
                            content = old.data.remark.content.ifEmpty { ToastUtils.getString(R.string.remark_tips) }
                        )
                    )
                }
            }.toList()

            // The converted location is stored, not the raw `info`, so a later call to
            // updateWatermarkItems passes the converted data back in here.
            old.copy(
                dataList = watermarkInfos,
                weather = old.weather.copy(data = weatherInfo),
                location = old.location.copy(data = locationInfo),
            )
        }
    }
}
