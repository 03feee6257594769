/*
 * Holds the clock-in watermark state in uiState and converts it in two directions.
 * buildWatermarkItems reads one snapshot of the state into the ordered list of rows for the edit
 * screen. updateWatermarkItems writes the edited rows' switches and remark back into the state.
 * updateWatermarkItems then calls updateLocationAndWeather, which converts the location, rebuilds
 * the overlay WatermarkInfo list for the rows that are switched on, and stores the new location
 * and weather data. The overlay list is derived from the switches, so it has to be rebuilt after
 * every switch change, and that is why the write-back runs before the rebuild.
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
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import com.syderia.widget.clockin.model.ClockInModel
import com.syderia.widget.clockin.viewmodel.BaseClockInWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import locationinfo.LocationInfoConverter

/**
 * Clock-in watermark state: builds the editable item list and the overlay info list from
 * uiState.
 */
class ClockInWatermarkViewModel : BaseClockInWatermarkViewModel() {

    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // The GPS status message is the fallback text for the address and lat/lng rows whenever
        // their own text is empty.
        val gpsStatusText = LocationStatus.getGpsStatusMessage()
        // Every row below is built from this one snapshot, so a concurrent state update cannot mix
        // two states in the same list.
        val data = uiState.value

        val addressText = androidx.camera.core.impl.LocationItems.address(data)
        val customContentItem = customContentItem(data.customContent)
        val placeholderItem = emptyItem()

        // Unlike the other rows, the time row puts its formatted text in extra, not in content,
        // and it takes both its switch and its editable flag from data.time.
        val timeItem = WatermarkItemInfo(
            itemType = 0,
            title = ToastUtils.getString(R.string.time),
            extra = TimeInfoFormatter.format(WatermarkTimeInfo(data.time.timeType, data.time.data, false)),
            switchType = data.time.switchType,
            editable = data.time.editable,
        )

        val weatherItem = WatermarkItemInfo(
            itemType = 2,
            title = ToastUtils.getString(R.string.weather),
            content = androidx.constraintlayout.core.state.WeatherText.of(data),
            switchType = data.weather.switchType,
        )

        // The row is editable when an address is known or when location permission is missing. For
        // example, with permission granted and addressText empty, the row shows the GPS status
        // text and cannot be edited.
        val addressItem = WatermarkItemInfo(
            itemType = 1,
            title = ToastUtils.getString(R.string.address),
            content = addressText.ifEmpty { gpsStatusText },
            switchType = data.location.addressSwitchType,
            editable = addressText.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
        )
        // Like the address row, this falls back to the GPS status text, but it leaves editable
        // unset.
        val latLngItem = WatermarkItemInfo(
            itemType = 3,
            title = ToastUtils.getString(R.string.lat_lng),
            content = androidx.constraintlayout.core.state.LatLngText.of(data).ifEmpty { gpsStatusText },
            switchType = data.location.latLngSwitchType,
        )
        // Altitude falls back to the generic "unknown" string instead of the GPS status text.
        val altitudeItem = WatermarkItemInfo(
            itemType = 4,
            title = ToastUtils.getString(R.string.altitude),
            content = androidx.camera.camera2.internal.AltitudeText.of(data)
                .ifEmpty { ToastUtils.getString(R.string.unknown) },
            switchType = data.location.altitudeSwitchType,
        )

        // List order is display order. itemType values do not follow it: custom content and the
        // placeholder come first, and the remark and map rows come last.
        return arrayListOf(
            customContentItem,
            placeholderItem,
            timeItem,
            weatherItem,
            addressItem,
            latLngItem,
            altitudeItem,
            data.data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(data)
        )
    }

    /**
     * Default switches are 2 for address and time and 1 for lat/lng and altitude. The remark row
     * starts editable, with itemType 5 and a hint, and it is stored inside ClockInModel, not as a
     * separate state field.
     */
    override fun createInitialState() = MutableStateFlow(
        WatermarkUiState(
            location = WatermarkLocationInfoWrapper(
                addressSwitchType = 2,
                latLngSwitchType = 1,
                altitudeSwitchType = 1,
            ),
            time = TimeWrapper(switchType = 2),
            data = ClockInModel(
                remark = WatermarkItemInfo(
                    itemType = 5,
                    title = ToastUtils.getString(R.string.remark),
                    hint = ToastUtils.getString(R.string.input_remark_hint),
                    editable = true,
                )
            )
        )
    )

    /**
     * Each switch is read back from the matching row in dataList. ClockInModel is rebuilt holding
     * only the edited remark row, and the location data is re-merged through mergeLocation.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        uiState.update {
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
                time = dataList.timeWrapper(it),
                mapControl = MapControlInfo(
                    switchType = dataList.mapItem().switchType,
                ),
                data = ClockInModel(
                    remark = dataList.remarkItem(),
                )
            )
        }
        // This reads uiState.value after the update, so the overlay is rebuilt from the switches
        // just written. Skipping this call would leave the overlay showing the old set of rows.
        updateLocationAndWeather(uiState.value.location.data, uiState.value.weather.data)
    }

    override fun updateLocationAndWeather(
        locationInfo: WatermarkLocationInfo, weatherInfo: WeatherInfo
    ) {
        uiState.update {
            // MutableStateFlow.update can rerun its lambda when another write races it, so the
            // conversion and string lookups here may run more than once for a single call.
            val convertedInfo = LocationInfoConverter.convert(locationInfo)
            val gpsStatusText = LocationStatus.getGpsStatusMessage()
            val infoList = buildList<WatermarkInfo> {
                // The visibility checks use the current switches. This method changes only
                // location and weather data, never the switches.
                if (WatermarkSwitches.isAddressShown(it.location)) {
                    val addressText =
                        WatermarkTexts.addressText(convertedInfo).ifEmpty { gpsStatusText }
                    add(WatermarkInfo(R.drawable.ic_watermark_location, addressText))
                }

                if (WatermarkSwitches.isLatLngShown(it.location)) {
                    val latLngText =
                        WatermarkTexts.latLngText(convertedInfo).ifEmpty { gpsStatusText }
                    add(WatermarkInfo(R.drawable.ic_watermark_lat_and_lng, latLngText))
                }

                if (WatermarkSwitches.isAltitudeShown(it.location)) {
                    val altitudeText = WatermarkTexts.altitudeText(convertedInfo).ifEmpty {
                        ToastUtils.getString(R.string.unknown)
                    }
                    add(WatermarkInfo(R.drawable.ic_watermark_altitude, altitudeText))
                }

                // An empty remark is still shown, using the remark_tips text, and this is the only
                // entry that also passes a title.
                if (it.data.remark.isShown()) {
                    val remarkTitle = ToastUtils.getString(R.string.remark)
                    add(
                        WatermarkInfo(
                            R.drawable.ic_remark,
                            it.data.remark.content.ifEmpty { ToastUtils.getString(R.string.remark_tips) },
                            remarkTitle
                        )
                    )
                }
            }
            // Only the location data, the overlay list and the weather data are replaced. All
            // switches and the remark keep their current values.
            it.copy(
                location = it.location.copy(
                    data = convertedInfo
                ), dataList = infoList, weather = it.weather.copy(
                    data = weatherInfo
                )
            )
        }
    }
}
