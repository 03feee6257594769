package clockin.viewmodel

import app.watermark.location.DefaultText
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.model.RenmeMex
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.mergeLocation
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.addressItem
import com.syderia.ui.edit.model.altitudeItem
import com.syderia.ui.edit.model.buildTimeWrapper
import com.syderia.ui.edit.model.customContentItem
import com.syderia.ui.edit.model.isRemarkShown
import com.syderia.ui.edit.model.latLngItem
import com.syderia.ui.edit.model.mapItem
import com.syderia.ui.edit.model.placeholderItem
import com.syderia.ui.edit.model.remarkItem
import com.syderia.ui.edit.model.weatherItem
import com.syderia.widget.clockin.model.ClockInModel
import com.syderia.widget.clockin.viewmodel.BaseClockInWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import location.converter.LocationInfoConverter

/**
 * Clock-in watermark state: builds the editable item list and the overlay info list from
 * uiStateFlow.
 */
class ClockInWatermarkViewModel : BaseClockInWatermarkViewModel() {

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        val gpsStatusText = DefaultText.getGpsStatusMessage()
        val data = uiStateFlow.value

        // Computed once and used for both the address content and its selected flag.
        val addressText = androidx.camera.core.impl.pzwma.pzwmb(data)
        val customContentItem = data.customContent.customContentItem()
        val placeholderItem = placeholderItem()

        // Item type codes here: 0 time, 1 address, 2 weather, 3 lat/lng, 4 altitude, 5 remark.
        val timeItem = WatermarkItemInfo(
            type = 0,
            title = ToastUtils.getString(R.string.time),
            extra = TimeInfoFormatter.format(WatermarkTimeInfo(data.time.timeType, data.time.data, false)),
            switchType = data.time.switchType,
            selected = data.time.editable,
        )

        val weatherItem = WatermarkItemInfo(
            type = 2,
            title = ToastUtils.getString(R.string.weather),
            content = androidx.constraintlayout.core.state.pzwme.pzwma(data),
            switchType = data.weather.switchType,
        )

        val addressItem = WatermarkItemInfo(
            type = 1,
            title = ToastUtils.getString(R.string.address),
            content = addressText.ifEmpty { gpsStatusText },
            switchType = data.location.addressSwitchType,
            selected = addressText.isNotEmpty() || !LocationPermissionUtil.hasPermission(),
        )
        val latLngItem = WatermarkItemInfo(
            type = 3,
            title = ToastUtils.getString(R.string.lat_lng),
            content = androidx.constraintlayout.core.state.pzwmd_2.pzwma(data).ifEmpty { gpsStatusText },
            switchType = data.location.latLngSwitchType,
        )
        val altitudeItem = WatermarkItemInfo(
            type = 4,
            title = ToastUtils.getString(R.string.altitude),
            content = androidx.camera.camera2.internal.pzwmbw_2.pzwma(data)
                .ifEmpty { ToastUtils.getString(R.string.unknown) },
            switchType = data.location.altitudeSwitchType,
        )

        // Remark is passed from state unchanged, so its content and selection survive rebuilding
        // the list.
        return arrayListOf(
            customContentItem,
            placeholderItem,
            timeItem,
            weatherItem,
            addressItem,
            latLngItem,
            altitudeItem,
            data.data.remark,
            androidx.camera.core.impl.pzwma.pzwma(data)
        )
    }

    /**
     * Initial state: address and time start with switchType 2, lat/lng and altitude with 1. Remark
     * starts selected with an input hint.
     */
    override fun createUiStateFlow() = MutableStateFlow(
        WatermarkUiState(
            location = WatermarkLocationInfoWrapper(
                addressSwitchType = 2,
                latLngSwitchType = 1,
                altitudeSwitchType = 1,
            ),
            time = TimeWrapper(switchType = 2),
            data = ClockInModel(
                remark = WatermarkItemInfo(
                    type = 5,
                    title = ToastUtils.getString(R.string.remark),
                    hint = ToastUtils.getString(R.string.input_remark_hint),
                    selected = true,
                )
            )
        )
    )

    override fun applyItemList(dataList: List<WatermarkItemInfo>) {
        uiStateFlow.update {
            it.copy(
                location = it.location.copy(
                    data = it.mergeLocation(it.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                ),
                weather = it.weather.copy(
                    switchType = dataList.weatherItem().switchType,
                ),
                time = dataList.buildTimeWrapper(it),
                mapControl = MapControlInfo(
                    mapSwitchType = dataList.mapItem().switchType,
                ),
                data = ClockInModel(
                    remark = dataList.remarkItem(),
                )
            )
        }
        // Reads the state after the update, so the new switch types decide which info rows are
        // built.
        updateLocationAndWeather(uiStateFlow.value.location.data, uiStateFlow.value.weather.data)
    }

    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo, weatherInfo: WeatherInfo
    ) {
        // update may run this block more than once if the state changes concurrently, so the
        // conversion can repeat.
        uiStateFlow.update {
            val convertedInfo = LocationInfoConverter.convert(locationInfo)
            val gpsStatusText = DefaultText.getGpsStatusMessage()
            // Rows follow a fixed order (address, lat/lng, altitude, remark), each added only when
            // its check passes. Empty text falls back to the GPS status or "unknown".
            val infoList = buildList<RenmeMex> {
                if (com.google.gson.internal.pzwmd_2.pzwme(it.location)) {
                    val addressText =
                        com.flyjingfish.android_aop_core.utils.pzwma.pzwme(convertedInfo).ifEmpty { gpsStatusText }
                    add(RenmeMex(R.drawable.ic_watermark_location, addressText))
                }

                if (com.google.gson.internal.pzwmd_2.pzwmg(it.location)) {
                    val latLngText =
                        com.flyjingfish.android_aop_core.utils.pzwma.pzwmf(convertedInfo).ifEmpty { gpsStatusText }
                    add(RenmeMex(R.drawable.ic_watermark_lat_and_lng, latLngText))
                }

                if (com.google.gson.internal.pzwmd_2.pzwmf(it.location)) {
                    val altitudeText = com.flyjingfish.android_aop_core.utils.pzwma.pzwmd(convertedInfo).ifEmpty {
                        ToastUtils.getString(R.string.unknown)
                    }
                    add(RenmeMex(R.drawable.ic_watermark_altitude, altitudeText))
                }

                if (it.data.remark.isRemarkShown()) {
                    val remarkTitle = ToastUtils.getString(R.string.remark)
                    add(
                        RenmeMex(
                            R.drawable.ic_remark,
                            it.data.remark.content.ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                            remarkTitle
                        )
                    )
                }
            }
            // Location is stored in converted form, not as passed in; weather is stored as passed.
            it.copy(
                location = it.location.copy(
                    data = convertedInfo
                ), infoList = infoList, weather = it.weather.copy(
                    data = weatherInfo
                )
            )
        }
    }
}
