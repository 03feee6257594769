/*
 * Holds the state of a clock-in watermark in one MutableStateFlow of
 * WatermarkUiState<ClockInModel>, which createInitialState seeds with fixed switch values and an
 * editable remark row. buildWatermarkItems reads one snapshot of that state into an ordered list
 * of rows for editing. updateWatermarkItems takes such a list back, writes each row's switch and
 * the remark into the state, and then calls updateLocationAndWeather. That method converts the
 * location, rebuilds the titled dataList of rows to draw, and stores location and weather
 * together, so new location or weather data and switch edits both end up refreshing the drawn
 * rows. Weather is kept in the state here but gets no drawn row.
 */
package clockin.viewmodel

import app.watermark.location.LocationStatus
import com.flyjingfish.android_aop_core.utils.WatermarkTexts
import com.google.gson.internal.WatermarkSwitches
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import com.syderia.widget.clockin.model.ClockInModel
import com.syderia.widget.clockin.viewmodel.BaseClockInWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.pzwmae_2
import locationinfo.LocationInfoConverter

/**
 * 打卡水印ViewModel
 */
class ClockInBasicViewModel : BaseClockInWatermarkViewModel( ) {
    /**
     * Address and time start at switch value 2, and lat/lng, altitude and weather start at 1. The
     * remark is seeded as an editable itemType 5 row with its title and input hint, so the first
     * item list already has a remark row to edit.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<ClockInModel>> {
        val state = WatermarkUiState<ClockInModel>(
            location = WatermarkLocationInfoWrapper(
                addressSwitchType = 2,
                latLngSwitchType = 1,
                altitudeSwitchType = 1
            ),
            weather = WeatherInfoWrapper(switchType = 1),
            time = TimeWrapper(switchType = 2),
            data = ClockInModel(
                remark = WatermarkItemInfo(
                    editable = true,
                    itemType = 5,
                    title = ToastUtils.getString(R.string.remark),
                    hint = ToastUtils.getString(R.string.input_remark_hint),
                )
            ),
        )
        return MutableStateFlow(
            state
        )
    }
    /**
     * Every row comes from the single snapshot taken below, so rows stay consistent even if the
     * flow changes meanwhile. The order is fixed: custom content first, then an empty template
     * row, then time, weather, address, lat/lng, altitude, remark and map. updateWatermarkItems
     * later reads switches and the remark back out of a list like this one.
     */
    public override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and reused as the fallback text for both an empty address and an empty
        // lat/lng.
        val gpsStatus: String = LocationStatus.getGpsStatusMessage()
        val uiState = uiState.value
        val itemList: ArrayList<WatermarkItemInfo> = ArrayList<WatermarkItemInfo>()

        // 自定义项（优先，自定义项在首）
        val custom: WatermarkItemInfo = customContentItem(uiState.customContent)
        itemList.add(custom)
        // Computed before the rows are built because it decides both the address row's text and
        // whether that row is editable. For example, with permission granted and no address yet,
        // the row shows the GPS status and is not editable.
        val address: String = androidx.camera.core.impl.LocationItems.address(uiState)

        // 空项（模板空项）
        val empty: WatermarkItemInfo = emptyItem()
        itemList.add(empty)

        // 时间
        itemList.add(
            WatermarkItemInfo(
                itemType = 0,
                switchType = uiState.time.switchType,
                editable = uiState.time.editable,
                title = ToastUtils.getString(R.string.time),
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(
                        uiState.time.timeType,
                        uiState.time.data,
                        false
                    )
                )
            )
        )

        // 天气
        itemList.add(
            WatermarkItemInfo(
                itemType = 2,
                switchType = uiState.weather.switchType,
                content = androidx.constraintlayout.core.state.WeatherText.of(uiState),
                title = ToastUtils.getString(R.string.weather)
            )
        )

        // 地址项
        // 地址为空时显示定位状态文案；有地址或无定位权限时可编辑
        itemList.add(
            WatermarkItemInfo(
                itemType = 1,
                switchType = uiState.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                title = ToastUtils.getString(R.string.address),
                content = address.ifEmpty { gpsStatus }
            )
        )

        // 经纬度
        val latlng: String = androidx.constraintlayout.core.state.LatLngText.of(uiState)
        // Unlike the address row, no editable flag is set here. Empty coordinates fall back to the
        // same GPS status text.
        itemList.add(
            WatermarkItemInfo(
                itemType = 3,
                switchType = uiState.location.latLngSwitchType,
                title = ToastUtils.getString(R.string.lat_lng),
                content = latlng.ifEmpty { gpsStatus }
            )
        )


        // 海拔
        val alt: String = androidx.camera.camera2.internal.AltitudeText.of(uiState)
        // Altitude falls back to the "unknown" string rather than the GPS status, because an empty
        // altitude is not reported as a location failure.
        itemList.add(
            WatermarkItemInfo(
                itemType = 4,
                switchType = uiState.location.altitudeSwitchType,
                title = ToastUtils.getString(R.string.altitude),
                content = alt.ifEmpty { ToastUtils.getString(R.string.unknown) }
            )
        )


        // 备注
        itemList.add(uiState.data.remark)
        // 地图
        val customItem: WatermarkItemInfo = androidx.camera.core.impl.LocationItems.mapItem(uiState)
        // The map row closes the list, after the remark.
        itemList.add(customItem)
        // The remark row added above is the stored remark item itself, so whatever the editor
        // returns for it comes back through remarkItem() in updateWatermarkItems.
        return itemList
    }


    /**
     * Switches and the remark are written in one atomic update, and only then are the drawn rows
     * rebuilt. Calling updateLocationAndWeather first would build dataList from the old switches.
     */
    public override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // update may rerun this lambda if the flow changes concurrently, so it only reads
        // currentState and dataList. The stored remark is replaced whole by the edited row, and
        // mapControl is rebuilt holding only the map row's switch.
        uiState.update { currentState ->
            currentState.copy(
                location = currentState.location.copy(
                    addressSwitchType = dataList.addressItem().switchType
                    ,latLngSwitchType = dataList.latLngItem().switchType
                    ,altitudeSwitchType = dataList.altitudeItem().switchType
                    ,data = currentState.mergeLocation(currentState.location.data)
                ),
                weather = currentState.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                time = dataList.timeWrapper(currentState),
                mapControl = MapControlInfo(switchType = dataList.mapItem().switchType),
                data = ClockInModel(
                    remark = dataList.remarkItem()
                )
            )
        }
        // Passes back the location and weather data already in state, so only dataList is
        // recomputed against the new switches.
        updateLocationAndWeather(
            uiState.value.location.data,
            uiState.value.weather.data,
        )
    }

    /**
     * Also runs when fresh location or weather arrives. Each drawn row is added only if its switch
     * check passes, so with every switch off, dataList becomes empty.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // Converting the location, building the rows and storing weather all happen in one update,
        // so readers never see new rows next to old location data.
        uiState.update { state ->
            val locationModel = LocationInfoConverter.convert(locationInfo)
            val gpsStatus: String = LocationStatus.getGpsStatusMessage()
            // Rows are appended in the order time, address, lat/lng, altitude, remark, and each
            // carries a title.
            val infoList: MutableList<WatermarkInfo> = mutableListOf<WatermarkInfo>()

            // 时间
            if (WatermarkSwitches.isTimeShown(state.time))
                infoList.add(
                    WatermarkInfo(
                        content = pzwmae_2.formatTime(state.time.data, "yyyy-MM-dd EEEE"),
                        title = ToastUtils.getString(R.string.time)
                    )
                )
            // 地址
            if (WatermarkSwitches.isAddressShown(state.location))
                infoList.add(
                    WatermarkInfo(
                        content = WatermarkTexts.addressText(locationModel)
                            .ifEmpty { gpsStatus },
                        title = ToastUtils.getString(R.string.address)
                    )
                )
            // 经纬度
            if (WatermarkSwitches.isLatLngShown(state.location))
                infoList.add(
                    WatermarkInfo(
                        content = WatermarkTexts.latLngText(locationModel)
                            .ifEmpty { gpsStatus },
                        title = ToastUtils.getString(R.string.lat_lng)
                    )
                )
            // 海拔
            if (WatermarkSwitches.isAltitudeShown(state.location))
                // Altitude falls back to "unknown", matching the edit row built in
                // buildWatermarkItems.
                infoList.add(
                    WatermarkInfo(
                        content = WatermarkTexts.altitudeText(locationModel)
                            .ifEmpty { ToastUtils.getString(R.string.unknown) },
                        title = ToastUtils.getString(R.string.altitude)
                    )
                )
            // 备注
            if (state.data.remark.isShown()) {
                // Added only when the remark is shown. Empty content shows the remark tip instead.
                infoList.add(
                    WatermarkInfo(
                        content = state.data.remark.content
                            .ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                        title = ToastUtils.getString(R.string.remark),
                    )
                )
            }
            // The converted model is stored rather than the raw input, so later builds and merges
            // start from the converted location.
            state.copy(
                location = state.location.copy(
                    data = locationModel
                ),
                dataList = infoList,
                weather = state.weather.copy(data = info)
            )
        }
    }

}
