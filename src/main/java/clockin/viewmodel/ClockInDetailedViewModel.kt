/*
 * Builds the same clock-in state as the basic variant: the same initial switches, the same ordered
 * edit rows and the same flow of edits back into the state. Where it differs is in the drawn rows,
 * which carry icons instead of titles. Time and weather share one row, in which the weather text
 * is joined after the date by a "•" separator. updateWatermarkItems writes the edited switches and
 * remark first and then calls updateLocationAndWeather, which converts the location, rebuilds
 * dataList and stores location and weather in a single atomic state update.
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
class ClockInDetailedViewModel : BaseClockInWatermarkViewModel() {
    /**
     * Same seed as the basic variant: address and time at switch 2, lat/lng, altitude and weather
     * at 1, plus an editable remark row with title and hint.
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
     * All rows come from one snapshot of uiState.value. The order is custom content, empty
     * template row, time, weather, address, lat/lng, altitude, remark, map. The stored remark item
     * goes in as is, so edits to it return through remarkItem().
     */
    public override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Shared fallback text for an empty address and empty coordinates.
        val gpsStatus: String = LocationStatus.getGpsStatusMessage()
        val uiState = uiState.value
        val items: ArrayList<WatermarkItemInfo> = ArrayList<WatermarkItemInfo>()

        // 自定义项（优先，自定义项在首）
        val custom: WatermarkItemInfo = customContentItem(uiState.customContent)
        items.add(custom)

        // Drives both the address row's text and its editable flag: the row is editable when an
        // address exists or location permission is missing. With no address and permission
        // granted, it shows the GPS status and cannot be edited.
        val address: String = androidx.camera.core.impl.LocationItems.address(uiState)

        // 空项（模板空项）
        val empty: WatermarkItemInfo = emptyItem()
        items.add(empty)

        // 时间
        items.add(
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
        items.add(
            WatermarkItemInfo(
                itemType = 2,
                switchType = uiState.weather.switchType,
                content = androidx.constraintlayout.core.state.WeatherText.of(uiState),
                title = ToastUtils.getString(R.string.weather)
            )
        )

        // 地址项
        // 地址为空时显示定位状态文案；有地址或无定位权限时可编辑
        items.add(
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
        // Has no editable flag, and falls back to the GPS status when the coordinates are empty.
        items.add(
            WatermarkItemInfo(
                itemType = 3,
                switchType = uiState.location.latLngSwitchType,
                title = ToastUtils.getString(R.string.lat_lng),
                content = latlng.ifEmpty { gpsStatus }
            )
        )


        // 海拔
        val alt: String = androidx.camera.camera2.internal.AltitudeText.of(uiState)
        // An empty altitude shows the "unknown" string rather than the GPS status.
        items.add(
            WatermarkItemInfo(
                itemType = 4,
                switchType = uiState.location.altitudeSwitchType,
                title = ToastUtils.getString(R.string.altitude),
                content = alt.ifEmpty { ToastUtils.getString(R.string.unknown) }
            )
        )


        // 备注
        items.add(uiState.data.remark)
        // 地图
        val customItem: WatermarkItemInfo = androidx.camera.core.impl.LocationItems.mapItem(uiState)
        // The map row closes the list, after the remark.
        items.add(customItem)

        return items
    }


    /**
     * The switch and remark edits are committed first, then the drawn rows are rebuilt from the
     * committed state. Reversing the order would render the previous switches.
     */
    public override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // The lambda may run again on contention, so it only reads currentState and dataList. The
        // remark is replaced whole, and mapControl keeps only the map row's switch.
        uiState.update { currentState ->
            currentState.copy(
                location = currentState.location.copy(
                    addressSwitchType = dataList.addressItem().switchType
                    , latLngSwitchType = dataList.latLngItem().switchType
                    , altitudeSwitchType = dataList.altitudeItem().switchType
                    , data = currentState.mergeLocation(currentState.location.data)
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
        // Passes the location and weather already stored in state, so this call only refreshes
        // dataList.
        updateLocationAndWeather(
            uiState.value.location.data,
            uiState.value.weather.data,
        )
    }


    /**
     * Called for switch edits and for new location or weather data alike. Each row depends on its
     * own switch, and all rows use icons; only the remark row also carries a title.
     */
    override fun updateLocationAndWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // One atomic update holds the converted location, the rebuilt rows and the new weather
        // together.
        uiState.update { state ->
            val locationModel = LocationInfoConverter.convert(locationInfo )
            val gpsStatus: String = LocationStatus.getGpsStatusMessage()
            // The time switch and time value are read from uiState.value, while the weather and
            // location switches come from the lambda's state.
            val timeModel = uiState.value.time
            // 时间与天气拼接为同一行
            var timeWeatherStr: StringBuilder = StringBuilder()
            // The date is written first, so any weather text follows it.
            if (WatermarkSwitches.isTimeShown(timeModel))
                timeWeatherStr.append(
                    pzwmae_2.formatTime(timeModel.data, "yyyy.MM.dd EEEE")
                )

            // The weather text is appended only when it is non-empty, with a "•" prefix. For
            // example, date "D" and weather "W" give "D•W", while an empty weather text leaves
            // just "D".
            if (WatermarkSwitches.isWeatherShown(state.weather))
                timeWeatherStr.append(
                    if (WatermarkTexts.weatherText(info).isNotEmpty())
                        "•" + WatermarkTexts.weatherText(info)
                    else ""
                )

            val infoList: MutableList<WatermarkInfo> = mutableListOf<WatermarkInfo>()
            // The combined time-and-weather row is added only under the time switch, so with time
            // hidden no weather is drawn even if the weather switch is on.
            if (WatermarkSwitches.isTimeShown(timeModel))
                infoList.add(
                    WatermarkInfo(
                        iconResId = R.drawable.ic_watermark_time,
                        content = timeWeatherStr.toString()
                    )
                )

            // An empty address shows the GPS status text.
            if (WatermarkSwitches.isAddressShown(state.location))
                infoList.add(
                    WatermarkInfo(
                        iconResId = R.drawable.ic_watermark_location,
                        content = WatermarkTexts.addressText(locationModel)
                            .ifEmpty { gpsStatus }
                    )
                )
            // Empty coordinates fall back to the same GPS status text.
            if (WatermarkSwitches.isLatLngShown(state.location))
                infoList.add(
                    WatermarkInfo(
                        iconResId = R.drawable.ic_watermark_lat_and_lng,
                        content = WatermarkTexts.latLngText(locationModel)
                            .ifEmpty { gpsStatus }
                    )
                )

            // An empty altitude shows "unknown".
            if (WatermarkSwitches.isAltitudeShown(state.location))
                infoList.add(
                    WatermarkInfo(
                        iconResId = R.drawable.ic_watermark_altitude,
                        content = WatermarkTexts.altitudeText(locationModel)
                            .ifEmpty { ToastUtils.getString(R.string.unknown) }
                    )
                )

            // 备注
            if (state.data.remark.isShown()) {
                // A remark row is added only when the remark is shown. Its content can still be
                // empty, and then the remark tip is shown in its place.
                infoList.add(
                    WatermarkInfo(
                        iconResId = R.drawable.ic_remark, content = state.data.remark.content
                            .ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                        title = ToastUtils.getString(R.string.remark),
                    )
                )
            }

            // The converted location model is stored, so later item builds and merges start from
            // it, and the new weather is stored alongside the rebuilt dataList.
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
