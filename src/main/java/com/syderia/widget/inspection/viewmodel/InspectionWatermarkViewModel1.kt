/*
 * Builds and keeps the editable state of an inspection photo watermark: title, time, inspection
 * content and result, weather, inspector, area, question remark, address, coordinates, altitude
 * and a map toggle. createInitialState seeds the flow. buildWatermarkItems flattens the current
 * state into an ordered list of WatermarkItemInfo rows for editing. updateWatermarkItems writes an
 * edited list back, matching rows by itemType, then calls bindLocationWeather, which stores
 * location and weather data and rebuilds dataList, the title and content pairs for the entries
 * switched on. parseUiState restores a saved state from JSON.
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
import com.syderia.widget.inspection.model.InspectionModel1
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * Each override reads or writes the inherited uiState flow. The itemType codes set in
 * createInitialState are the keys updateWatermarkItems uses to find rows again, so they must stay
 * unique and match across methods.
 */
class InspectionWatermarkViewModel1 : LocationWeatherBinder<InspectionModel1>() {

    /**
     * Only location, weather and the six InspectionModel1 fields are given here; time, custom
     * content, map control and dataList keep the WatermarkUiState defaults.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<InspectionModel1>> {
        // Coordinates and altitude start at switchType 1, the same value the content, result, area
        // and remark rows start with, while the title starts at 2.
        val locationWrapper = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1)
        val weatherInfo = WeatherInfoWrapper(switchType = 1)
        // Editable rows carry a hint and, except the remark, a maxLength: 30 characters for
        // content and result, 10 for inspector and 20 for area. The inspector row sets no
        // switchType, so it takes the WatermarkItemInfo default.
        val watermarkData: InspectionModel1 = InspectionModel1(
            title = WatermarkItemInfo(
                content = ToastUtils.getString(R.string.property_inspection_watermark),
                switchType = 2,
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
            inspectionResult = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1017,
                title = ToastUtils.getString(R.string.inspection_result),
                hint = ToastUtils.getString(R.string.inspection_result_tips),
                maxLength = 30,
            ),
            inspector = WatermarkItemInfo(
                editable = true,
                itemType = 1003,
                title = ToastUtils.getString(R.string.inspector),
                hint = ToastUtils.getString(R.string.inspector_tips),
                maxLength = 10,
            ),
            questionRemark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                title = ToastUtils.getString(R.string.question_remark),
                hint = ToastUtils.getString(R.string.question_remark_tip),
            ),
            inspectionArea = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1019,
                title = ToastUtils.getString(R.string.inspection_area),
                hint = ToastUtils.getString(R.string.inspection_area_tip),
                maxLength = 20,
            ),
        )

        val uiState: WatermarkUiState<InspectionModel1> = WatermarkUiState(
            location = locationWrapper,
            weather = weatherInfo,
            data = watermarkData
        )

        return MutableStateFlow(uiState)
    }


    /**
     * Returns fourteen rows in a fixed order: custom content, the emptyItem row, title, time,
     * content, result, weather, inspector, area, remark, address, coordinates, altitude and map.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        // Reads the state once so every row comes from the same snapshot, even if another update
        // lands while the list is built.
        val uiState = uiState.value
        val address = androidx.camera.core.impl.LocationItems.address(uiState)

        return arrayListOf<WatermarkItemInfo>().apply {
            add(customContentItem(uiState.customContent))
            add(emptyItem())

            // An empty stored title falls back to the default watermark name for display only; the
            // state itself is not changed here.
            add(
                uiState.data.title.copy(
                    content = uiState.data.title.content.ifEmpty {
                        ToastUtils.getString(R.string.property_inspection_watermark)
                    }
                )
            )

            // The time row is built afresh with itemType 0 and the formatted time placed in extra,
            // not copied from a stored item.
            add(
                WatermarkItemInfo(
                    title = ToastUtils.getString(R.string.time),
                    switchType = uiState.time.switchType,
                    editable = uiState.time.editable,
                    itemType = 0,
                    extra = TimeInfoFormatter.format(
                        WatermarkTimeInfo(uiState.time.timeType, uiState.time.data)
                    ),
                )
            )

            // Copying with the same content yields a new instance equal to the stored item, so
            // edits to the row do not reach the state until updateWatermarkItems runs.
            add(
                uiState.data.inspectionContent.copy(content = uiState.data.inspectionContent.content)
            )
            add(
                uiState.data.inspectionResult.copy(content = uiState.data.inspectionResult.content)
            )

            add(
                WatermarkItemInfo(
                    content = WeatherText.of(uiState),
                    switchType = uiState.weather.switchType,
                    itemType = 2,
                    title = ToastUtils.getString(R.string.weather),
                )
            )

            add(
                uiState.data.inspector.copy(content = uiState.data.inspector.content)
            )

            add(
                uiState.data.inspectionArea.copy(content = uiState.data.inspectionArea.content)
            )

            add(
                uiState.data.questionRemark.copy(content = uiState.data.questionRemark.content)
            )

            // With no address the GPS status message fills the row. The row is editable when an
            // address exists or location permission is missing. Example: empty address and no
            // permission gives the status text with editable true; empty address with permission
            // gives editable false.
            add(
                WatermarkItemInfo(
                    content = address.ifEmpty { gpsStatus },
                    switchType = uiState.location.addressSwitchType,
                    editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                    itemType = 1,
                    title = ToastUtils.getString(R.string.inspection_address),
                )
            )

            // Coordinates fall back to the same GPS status text and altitude to the unknown
            // string; neither row sets editable.
            add(
                WatermarkItemInfo(
                    content = LatLngText.of(uiState).ifEmpty { gpsStatus },
                    title = ToastUtils.getString(R.string.lat_lng),
                    switchType = uiState.location.latLngSwitchType,
                    itemType = 3,
                )
            )

            add(
                WatermarkItemInfo(
                    content = AltitudeText.of(uiState).ifEmpty { ToastUtils.getString(R.string.unknown) },
                    title = ToastUtils.getString(R.string.altitude),
                    switchType = uiState.location.altitudeSwitchType,
                    itemType = 4,
                )
            )

            add(androidx.camera.core.impl.LocationItems.mapItem(uiState))
        }

    }

    /**
     * Writes the edited rows back in one update: switches for time, weather, location and map, and
     * whole items for the title and the five inspection fields. Each first call throws
     * NoSuchElementException when no row has code 1017, 1019, 1018 or 1003, so dataList must keep
     * the item types buildWatermarkItems gave it.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {

        uiState.update { state ->
            state.copy(
                time = dataList.timeWrapper(state),
                weather = state.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),

                location = state.location.copy(
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,

                    data = state.mergeLocation(state.location.data),
                ),
                mapControl = MapControlInfo(dataList.mapItem().switchType),


                data = state.data.copy(
                    title = dataList.titleItem(),
                    questionRemark = dataList.remarkItem(),
                    inspectionResult = dataList.first { it.itemType == 1017 },
                    inspectionArea = dataList.first { it.itemType == 1019 },
                    inspectionContent = dataList.first { it.itemType == 1018 },
                    inspector = dataList.first { it.itemType == 1003 },
                )
            )
        }

        // Runs after the switches are stored, because bindLocationWeather reads them from the
        // state to choose which entries enter dataList; it reuses the location and weather data
        // already held.
        bindLocationWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime; without it Gson
     * could not know that data is an InspectionModel1.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<InspectionModel1> {
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<InspectionModel1>>() {}.type
        )
    }

    /**
     * Entries follow the editing order minus title and map. A shown text field left empty prints
     * its tip string instead; for example, an empty inspector prints the inspector tip.
     */
    override fun bindLocationWeather(
        locationInfo: WatermarkLocationInfo,
        weatherInfo: WeatherInfo
    ) {
        // MutableStateFlow.update may run this lambda more than once when another update races it,
        // so everything inside is rebuilt from the state passed in each time.
        uiState.update { state ->
            val convertedLocation = LocationInfoConverter.convert(locationInfo)
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            val watermarkList = buildList {
                if (com.google.gson.internal.WatermarkSwitches.isTimeShown(state.time)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.time),
                            content = com.google.gson.internal.WatermarkSwitches.timeText(state.time)
                        ),
                    )
                }

                // Inspection rows use their own isShown check, while time, weather and location
                // use the shared switch helpers on their wrapper objects.
                if (state.data.inspectionContent.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspection_content),
                            content = state.data.inspectionContent.content.ifEmpty { ToastUtils.getString(R.string.inspection_content_tip) }
                        ),
                    )
                }
                if (state.data.inspectionResult.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspection_result),
                            content = state.data.inspectionResult.content.ifEmpty { ToastUtils.getString(R.string.inspection_result_tips) }
                        ),
                    )
                }
                // Weather text comes from the weatherInfo argument rather than the state, so it
                // already reflects the data stored below.
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(state.weather)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.weather),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(weatherInfo)
                        ),
                    )
                }
                if (state.data.inspector.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspector),
                            content = state.data.inspector.content.ifEmpty { ToastUtils.getString(R.string.inspector_tips) }
                        ),
                    )
                }
                if (state.data.inspectionArea.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspection_area),
                            content = state.data.inspectionArea.content.ifEmpty { ToastUtils.getString(R.string.inspection_area_tip) }
                        ),
                    )
                }
                if (state.data.questionRemark.isShown()) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.question_remark),
                            content = state.data.questionRemark.content.ifEmpty { ToastUtils.getString(R.string.inspection_remark_tips) }
                        ),
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(state.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.inspection_address),
                            content = addressText()
                        ),
                    )
                }
                // Empty coordinate text falls back to the GPS status message and empty altitude to
                // the unknown string, as in buildWatermarkItems.
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(state.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.lat_lng),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(convertedLocation)
                                .ifEmpty { gpsStatus }
                        ),
                    )
                }
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(state.location)) {
                    add(
                        WatermarkInfo(
                            title = ToastUtils.getString(R.string.altitude),
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(convertedLocation)
                                .ifEmpty { ToastUtils.getString(R.string.unknown) }
                        ),
                    )
                }
            }

            // Location, dataList and weather are replaced in the same copy, so the list is built
            // from the very data stored beside it.
            state.copy(
                location = state.location.copy(
                    data = convertedLocation
                ),
                dataList = watermarkList,
                weather = state.weather.copy(
                    data = weatherInfo
                )
            )
        }
    }
}
