/*
 * Holds the editable state of a watermark with a title, receiver and sender names and phone
 * numbers, and a remark, plus the time, weather, address, lat/lng, altitude and map settings
 * handled by LocationWeatherBinder. createInitialState seeds the state, and parseUiState restores
 * a saved state from JSON. buildWatermarkItems turns the current state into the ordered editor
 * list. updateWatermarkItems reads an edited list back by item type and then calls
 * bindLocationWeather. bindLocationWeather stores the converted location and the weather and
 * rebuilds dataList, the lines drawn on the watermark. That call must come after the state write,
 * because it reads the switch types and field contents just stored.
 */
package com.syderia.widget.other.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.WeatherText
import com.google.gson.internal.WatermarkSwitches
import com.google.gson.reflect.TypeToken
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.model.state.WeatherInfoWrapper
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.other.model.OtherModel4
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.common.ext.ToastUtils.getString
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * Each override either only reads uiState.value or replaces the whole state through copy inside
 * uiState.update. No field of the current state is changed in place.
 */
class OtherWatermarkViewModel4 : LocationWeatherBinder<OtherModel4>() {

    /**
     * The anonymous TypeToken subclass keeps the generic OtherModel4 argument at runtime. Gson can
     * then build data as OtherModel4 instead of a plain map.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<OtherModel4> {
        // Malformed JSON makes Gson throw JsonSyntaxException rather than return a default state,
        // so callers get no fallback from here.
        return GsonHolder.gson.fromJson(
            watermarkJsonInfo,
            object : TypeToken<WatermarkUiState<OtherModel4>>() {}.type
        )
    }

    /**
     * The title starts with the express_delivery string and switch type 2, and it is not marked
     * editable. The four contact fields are editable, with maxLength 10 for names and 20 for phone
     * numbers. Lat/lng, altitude, weather and remark start at switch type 1, while the address
     * switch keeps the wrapper's default.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<OtherModel4>> {
        // The itemType values below (7, 1028 to 1031, 5) are the keys updateWatermarkItems uses to
        // find each field again. Changing one here without changing it there breaks that lookup.
        return MutableStateFlow(
            WatermarkUiState(
            location = WatermarkLocationInfoWrapper(
                latLngSwitchType = 1,
                altitudeSwitchType = 1
            ),
            weather = WeatherInfoWrapper(switchType = 1),
            data = OtherModel4(
                title = WatermarkItemInfo(
                    content = getString(R.string.express_delivery),
                    switchType = 2,
                    title = getString(R.string.title),
                    itemType = 7
                ),
                sender = WatermarkItemInfo(
                    title = getString(R.string.sender),
                    hint = getString(R.string.sender_tip),
                    editable = true,
                    itemType = 1028,
                    maxLength = 10
                ),
                senderPhoneNum = WatermarkItemInfo(
                    title = getString(R.string.sender_phone_num),
                    hint = getString(R.string.sender_phone_num_tip),
                    editable = true, itemType = 1029, maxLength = 20
                ),
                receiver = WatermarkItemInfo(
                    title = getString(R.string.receiver),
                    hint = getString(R.string.receiver_tip),
                    editable = true, itemType = 1030, maxLength = 10
                ),
                receiverPhoneNum = WatermarkItemInfo(
                    title = getString(R.string.receiver_phone_num),
                    hint = getString(R.string.receiver_phone_num_tip),
                    editable = true, itemType = 1031, maxLength = 20
                ),
                remark = WatermarkItemInfo(
                    title = getString(R.string.remark),
                    switchType = 1,
                    editable = true,
                    itemType = 5,
                    hint = getString(R.string.input_title_hint)
                )
            )
        )
    )
    }

    /**
     * Each contact field is found with first on its item type. first throws NoSuchElementException
     * when the list lacks one of 1028 to 1031, so the list passed in must still hold every item
     * that buildWatermarkItems produced. data.copy leaves any OtherModel4 fields not named here
     * unchanged.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {
        // The stored location data goes through mergeLocation before the address, lat/lng and
        // altitude switch types are overwritten from the list, so the data and switches land in
        // the same new state.
        uiState.update { state ->
            val data = state.data

            // The time, weather, location, map and data fields are all taken from dataList in a
            // single copy, so observers see one combined state change.
            state.copy(
                time = dataList.timeWrapper(state),
                weather = state.weather.copy(
                    switchType = dataList.weatherItem().switchType,
                ),
                location = state.location.copy(
                    data = state.mergeLocation(state.location.data),
                    addressSwitchType = dataList.addressItem().switchType,
                    latLngSwitchType = dataList.latLngItem().switchType,
                    altitudeSwitchType = dataList.altitudeItem().switchType,
                ),
                mapControl = MapControlInfo(dataList.mapItem().switchType),
                data = data.copy(
                    title = dataList.titleItem(),
                    receiver = dataList.first { it.itemType == 1030 },
                    sender = dataList.first { it.itemType == 1028 },
                    receiverPhoneNum = dataList.first { it.itemType == 1031 },
                    senderPhoneNum = dataList.first { it.itemType == 1029 },
                    remark = dataList.remarkItem()
                )
            )
        }.also {
            // Runs after the update has been applied, so uiState.value already holds the new
            // switch types and the custom items are rebuilt against them. It passes the stored
            // location and weather back in, so it refreshes the custom items without new data.
            bindLocationWeather(
                uiState.value.location.data,
                uiState.value.weather.data
            )
        }
    }

    /**
     * The list is built fresh from one state snapshot each call and round-trips through
     * updateWatermarkItems. Title and remark are passed as stored, and the contact items are new
     * copies with the same content. Here receiver comes before sender, the reverse of their order
     * in createInitialState.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Read once so the address and lat/lng rows show the same status text when they have no
        // value.
        val gpsStatus = LocationStatus.getGpsStatusMessage()
        // One snapshot feeds every row, so all rows describe the same state even if uiState
        // changes while the list is built.
        val value = uiState.value
        // The same address string decides both the row's text and its editable flag. The row is
        // editable when the text is non-empty or when location permission is missing.
        val address = androidx.camera.core.impl.LocationItems.address(value)
        val data = value.data
        // The order of this list is the order the items appear for editing. The fixed entries use
        // itemType 0 to 4, plus the custom and empty items at the top.
        return arrayListOf(
            customContentItem(value.customContent),
            emptyItem(),
            data.title,
            WatermarkItemInfo(
                title = getString(R.string.time),
                switchType = value.time.switchType,
                editable = value.time.editable,
                extra = TimeInfoFormatter.format(
                    WatermarkTimeInfo(
                        timeType = value.time.timeType,
                        timestamp = value.time.data
                    )
                ),
                itemType = 0
            ),
            data.receiver.copy(content = data.receiver.content),
            data.receiverPhoneNum.copy(content = data.receiverPhoneNum.content),
            data.sender.copy(content = data.sender.content),
            data.senderPhoneNum.copy(content = data.senderPhoneNum.content),
            WatermarkItemInfo(
                content = WeatherText.of(value),
                title = getString(R.string.weather),
                switchType = value.weather.switchType,
                itemType = 2
            ),
            WatermarkItemInfo(
                content = address.ifEmpty { gpsStatus },
                switchType = value.location.addressSwitchType,
                editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
                title = getString(R.string.address),
                itemType = 1
            ),
            WatermarkItemInfo(
                content = androidx.constraintlayout.core.state.LatLngText.of(value).ifEmpty {
                    // An empty lat/lng string shows the same gpsStatus text as an empty address.
                    gpsStatus
                },
                title = getString(R.string.lat_lng),
                switchType = value.location.latLngSwitchType,
                itemType = 3
            ),
            WatermarkItemInfo(
                content = AltitudeText.of(value).ifEmpty {
                    // An altitude that is empty falls back to the unknown text, not to the GPS
                    // status used for address and lat/lng.
                    getString(R.string.unknown)
                },
                title = getString(R.string.altitude),
                switchType = value.location.altitudeSwitchType,
                itemType = 4
            ),
            data.remark,
            androidx.camera.core.impl.LocationItems.mapItem(value)
        )
    }

    /**
     * Each call rebuilds dataList from scratch, so a line switched off is dropped rather than left
     * blank. The list gets one entry shorter for each hidden item. The location goes through
     * LocationInfoConverter before it is stored, while the weather is stored exactly as passed in.
     */
    override fun bindLocationWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // MutableStateFlow.update may run this lambda more than once if another update wins the
        // compare-and-set. The conversion and string lookups inside it can therefore repeat.
        uiState.update {
            // Converted once and used for the stored location, the lat/lng text and the altitude
            // text, so all three come from the same conversion.
            val locationData = LocationInfoConverter.convert(locationInfo)
            // The status is read inside the lambda, so it reflects the GPS state at the time of
            // this update. Only the lat/lng line below uses it.
            val gpsStatus = LocationStatus.getGpsStatusMessage()
            // Location data, dataList and weather are replaced in one copy, so observers never see
            // new lines paired with old location data.
            it.copy(
                location = it.location.copy(
                    data = locationData
                ),
                dataList = buildList {
                    // The time line carries content only, with no title, and always comes first
                    // when shown.
                    if (WatermarkSwitches.isTimeShown(it.time)) {
                        add(
                            WatermarkInfo(
                                content = WatermarkSwitches.timeText(it.time)
                            )
                        )
                    }
                    // Read from it, the state being replaced, so the contact and remark fields are
                    // the ones set by the preceding update.
                    val data = it.data
                    // A visible field with empty content shows its tip text instead. For example,
                    // an empty receiver renders as the receiver_tip string under the receiver
                    // title.
                    if (data.receiver.isShown()) {
                        // The contacts appear in the same order as in the editor: receiver,
                        // receiver phone, sender, sender phone.
                        add(
                            WatermarkInfo(
                                title = getString(R.string.receiver),
                                content = data.receiver.content.ifEmpty {
                                    getString(R.string.receiver_tip)
                                }
                            )
                        )
                    }
                    // The same tip fallback as the receiver applies here, using
                    // receiver_phone_num_tip.
                    if (data.receiverPhoneNum.isShown()) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.receiver_phone_num),
                                content = data.receiverPhoneNum.content.ifEmpty {
                                    getString(R.string.receiver_phone_num_tip)
                                }
                            )
                        )
                    }
                    // An empty sender shows sender_tip under the sender title.
                    if (data.sender.isShown()) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.sender),
                                content = data.sender.content.ifEmpty {
                                    getString(R.string.sender_tip)
                                }
                            )
                        )
                    }
                    // An empty sender phone number shows sender_phone_num_tip.
                    if (data.senderPhoneNum.isShown()) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.sender_phone_num),
                                content = data.senderPhoneNum.content.ifEmpty {
                                    getString(R.string.sender_phone_num_tip)
                                }
                            )
                        )
                    }
                    // The text comes from the info parameter, not from it.weather.data. When
                    // updateWatermarkItems calls this method, the two hold the same value, because
                    // it passes the stored weather back in.
                    if (WatermarkSwitches.isWeatherShown(it.weather)) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.weather),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info)
                            )
                        )
                    }
                    // Unlike the lat/lng and altitude lines, this line has no ifEmpty fallback, so
                    // it shows whatever addressText() returns.
                    if (WatermarkSwitches.isAddressShown(it.location)) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.address),
                                content = addressText()
                            )
                        )
                    }
                    // The text is built from locationData, the converted value stored in this same
                    // copy. It falls back to gpsStatus when empty.
                    if (WatermarkSwitches.isLatLngShown(it.location)) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.lat_lng),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(locationData).ifEmpty {
                                    gpsStatus
                                }
                            )
                        )
                    }
                    // Altitude falls back to the unknown string rather than the GPS status,
                    // matching the altitude row in buildWatermarkItems.
                    if (WatermarkSwitches.isAltitudeShown(it.location)) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.altitude),
                                content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(locationData).ifEmpty {
                                    getString(R.string.unknown)
                                }
                            )
                        )
                    }
                    // The remark is always the last line when shown. Empty content shows
                    // remark_tips.
                    if (data.remark.isShown()) {
                        add(
                            WatermarkInfo(
                                title = getString(R.string.remark),
                                content = data.remark.content.ifEmpty {
                                    getString(R.string.remark_tips)
                                }
                            )
                        )
                    }
                },
                weather = it.weather.copy(
                    data = info
                )
            )
        }
    }
}
