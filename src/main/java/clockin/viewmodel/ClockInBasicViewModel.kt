package clockin.viewmodel

import androidx.camera.camera2.internal.WatermarkTextFormatter
import androidx.camera.core.impl.LocationTextFormatter
import androidx.constraintlayout.core.state.LatLngFormatter
import androidx.constraintlayout.core.state.WeatherFormatter
import com.flyjingfish.android_aop_core.utils.LocationTextUtils
import com.google.gson.internal.VisibilityChecks
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.model.RenmeMex
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.customItem
import com.syderia.ui.edit.model.emptyItem
import com.syderia.ui.edit.model.hasRemark
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.timeWrapperFrom
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.clockin.model.ClockInModel
import com.syderia.widget.clockin.viewmodel.BaseClockInWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import converter.LocationInfoConverter
import kotlinx.coroutines.DateFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import location.DefaultText
import kotlin.collections.LocationMerger

/**
 * 打卡水印ViewModel
 */
class ClockInBasicViewModel : BaseClockInWatermarkViewModel( ) {
    /**
     * Address and time start at switch type 2 and the other location fields and weather at 1. The
     * remark starts as an editable type 5 item with a hint and no content.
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
                    modify = true,
                    type = 5,
                    desc = ToastUtils.getString(R.string.remark),
                    hintText = ToastUtils.getString(R.string.input_remark_hint),
                )
            ),
        )
        return MutableStateFlow(
            state
        )
    }
    /**
     * Builds the editable row list. Each built-in row has its own type: 0 time, 1 address, 2
     * weather, 3 latitude/longitude, 4 altitude, 5 remark.
     */
    public override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once and used as the fallback for both address and latitude/longitude.
        val DEFAULT_VALUE: String = DefaultText.getGpsStatusMessage()
        val uiState = _uiState.value
        val itemList: ArrayList<WatermarkItemInfo> = ArrayList<WatermarkItemInfo>()

        // 自定义项（优先，自定义项在首）
        val custom: WatermarkItemInfo = customItem(uiState.customContent)
        itemList.add(custom)
        // The address is read here but used later, for the row text and for the editable flag.
        val address: String = LocationTextFormatter.formatAddress(uiState)

        // 空项（模板空项）
        val empty: WatermarkItemInfo = emptyItem()
        itemList.add(empty)

        // 时间
        itemList.add(
            WatermarkItemInfo(
                type = 0,
                switchType = uiState.time.switchType,
                modify = uiState.time.editable,
                desc = ToastUtils.getString(R.string.time),
                value = TimeInfoFormatter.formatTime(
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
                type = 2,
                switchType = uiState.weather.switchType,
                content = WeatherFormatter.formatWeather(uiState),
                desc = ToastUtils.getString(R.string.weather)
            )
        )

        // 地址项
        // 地址为空时显示定位状态文案；有地址或无定位权限时可编辑
        itemList.add(
            WatermarkItemInfo(
                type = 1,
                switchType = uiState.location.addressSwitchType,
                modify = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                desc = ToastUtils.getString(R.string.address),
                content = address.ifEmpty { DEFAULT_VALUE }
            )
        )

        // 经纬度
        val latlng: String = LatLngFormatter.formatLatLng(uiState)
        itemList.add(
            WatermarkItemInfo(
                type = 3,
                switchType = uiState.location.latLngSwitchType,
                desc = ToastUtils.getString(R.string.lat_lng),
                content = latlng.ifEmpty { DEFAULT_VALUE }
            )
        )


        // 海拔
        val alt: String = WatermarkTextFormatter.formatAltitude(uiState)
        // A missing altitude shows the generic "unknown" text, not the location status text.
        itemList.add(
            WatermarkItemInfo(
                type = 4,
                switchType = uiState.location.altitudeSwitchType,
                desc = ToastUtils.getString(R.string.altitude),
                content = alt.ifEmpty { ToastUtils.getString(R.string.unknown) }
            )
        )


        // 备注
        itemList.add(uiState.data.remark)
        // 自定义
        val customItem: WatermarkItemInfo = LocationTextFormatter.formatCustomItem(uiState)
        // A second custom-content item closes the list, after the remark.
        itemList.add(customItem)
        return itemList
    }


    /**
     * Writes the switch states and the remark from the edited list into the state, then rebuilds
     * the rendered rows.
     */
    public override fun updateItems(dataList: List<WatermarkItemInfo>) {
        _uiState.update { currentState ->
            currentState.copy(
                location = currentState.location.copy(
                    addressSwitchType = dataList.addressItem().switchType
                    ,latLngSwitchType = dataList.latLngItem().switchType
                    ,altitudeSwitchType = dataList.altitudeItem().switchType
                    ,data = LocationMerger.merge(
                        currentState,
                        currentState.location.data
                    )
                ),
                weather = currentState.weather.copy(
                    switchType = dataList.weatherItem().switchType
                ),
                time = dataList.timeWrapperFrom(currentState),
                mapControl = MapControlInfo(switchType = dataList.mapItem().switchType),
                data = ClockInModel(
                    remark = dataList.remarkItem()
                )
            )
        }
        // This must follow the update so the visibility checks read the new switch types and
        // remark. The stored location and weather are passed back unchanged.
        updateLocationAndWeather(
            _uiState.value.location.data,
            _uiState.value.weather.data,
        )
    }

    /**
     * Rendered rows here carry a text label and no icon. There is never a weather row, so the
     * weather is only stored.
     */
    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo,
        info: WeatherInfo
    ) {
        // update may re-run this lambda under contention, so it only derives values and returns
        // the new state.
        _uiState.update { state ->
            val locationModel = LocationInfoConverter.convert(locationInfo)
            // Address and latitude/longitude fall back to the location status text. Altitude falls
            // back to "unknown", and an empty remark falls back to the remark tip.
            val DEFAULT_VALUE: String = DefaultText.getGpsStatusMessage()
            val infoList: MutableList<RenmeMex> = mutableListOf<RenmeMex>()

            // 时间
            if (VisibilityChecks.isTimeEnabled(state.time))
                // The date uses hyphens plus a full weekday name, with no weather text appended.
                infoList.add(
                    RenmeMex(
                        name = DateFormatter.format(state.time.data, "yyyy-MM-dd EEEE"),
                        desc = ToastUtils.getString(R.string.time)
                    )
                )
            // 地址
            if (VisibilityChecks.isAddressEnabled(state.location))
                infoList.add(
                    RenmeMex(
                        name = LocationTextUtils.getAddressText(locationModel)
                            .ifEmpty { DEFAULT_VALUE },
                        desc = ToastUtils.getString(R.string.address)
                    )
                )
            // 经纬度
            if (VisibilityChecks.isLatLngEnabled(state.location))
                infoList.add(
                    RenmeMex(
                        name = LocationTextUtils.getLatLngText(locationModel)
                            .ifEmpty { DEFAULT_VALUE },
                        desc = ToastUtils.getString(R.string.lat_lng)
                    )
                )
            // 海拔
            if (VisibilityChecks.isAltitudeEnabled(state.location))
                infoList.add(
                    RenmeMex(
                        name = LocationTextUtils.getAltitudeText(locationModel)
                            .ifEmpty { ToastUtils.getString(R.string.unknown) },
                        desc = ToastUtils.getString(R.string.altitude)
                    )
                )
            // 备注
            if (state.data.remark.hasRemark()) {
                // Added only when hasRemark() holds. Empty content shows the remark tip instead.
                infoList.add(
                    RenmeMex(
                        name = state.data.remark.content
                            .ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                        desc = ToastUtils.getString(R.string.remark),
                    )
                )
            }
            // The row list is replaced whole. The converted location and the weather passed in
            // become the stored data.
            state.copy(
                location = state.location.copy(
                    data = locationModel
                ),
                items = infoList,
                weather = state.weather.copy(data = info)
            )
        }
    }

}
