/*
 * Keeps the UI state for a customer-visit watermark. It holds fixed title, department, company,
 * account manager, chaDing person, worker number and remark fields, plus time, weather, location
 * and map rows. createInitialState seeds the default model, and parseUiState restores a saved
 * state from JSON. buildWatermarkItems flattens the current state into the list of editable rows.
 * updateWatermarkItems reads an edited list of that shape back into the state and then calls
 * bindLocationWeather, which stores location and weather data and rebuilds dataList, the
 * title-and-content pairs for the rows whose switches show them.
 */
package com.syderia.widget.other.viewmodel

import androidx.camera.camera2.internal.AltitudeText
import androidx.constraintlayout.core.state.LatLngText
import androidx.constraintlayout.core.state.WeatherText
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.ext.fromJson
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.other.model.OtherModel1
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.watermark.location.LocationStatus
import com.syderia.common.ext.getResString
import com.syderia.model.state.mergeLocation
import com.syderia.ui.edit.model.*
import locationinfo.LocationInfoConverter
import locationweather.LocationWeatherBinder

/**
 * updateWatermarkItems and bindLocationWeather change uiState only through update, and the first
 * ends by calling the second, so every edit also refreshes dataList.
 */
class OtherWatermarkViewModel1 : LocationWeatherBinder<OtherModel1>() {

    /**
     * Only the title row has switchType 2. Department, account manager, chaDing person and remark
     * start with switchType 1, while company and worker number leave it at its default. Editable
     * fields cap input at maxLength 10, except company at 20 and remark, which sets no limit.
     */
    override fun createInitialState(): MutableStateFlow<WatermarkUiState<OtherModel1>> {
        // itemType codes must stay unique within the model, because updateWatermarkItems takes each field
        // back as the first item carrying its code.
        val model =  OtherModel1(
            title = WatermarkItemInfo(
                content = com.xaydwl.timephoto.wmcam.R.string.customer_visit_record.getResString(),
                switchType = 2,
                itemType = 7,
                title = com.xaydwl.timephoto.wmcam.R.string.title.getResString(),
            ),
            department = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1021,
                title = com.xaydwl.timephoto.wmcam.R.string.department.getResString(),
                hint = com.xaydwl.timephoto.wmcam.R.string.department_tip.getResString(),
                maxLength = 10,
            ),
            company = WatermarkItemInfo(
                editable = true,
                itemType = 1010,
                title = com.xaydwl.timephoto.wmcam.R.string.company.getResString(),
                hint = com.xaydwl.timephoto.wmcam.R.string.company_name_tips.getResString(),
                maxLength = 20,
            ),
            accountManager = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1022,
                title = com.xaydwl.timephoto.wmcam.R.string.account_manager.getResString(),
                hint = com.xaydwl.timephoto.wmcam.R.string.account_manager_tip.getResString(),
                maxLength = 10,
            ),
            chaDingPerson = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 1024,
                title = com.xaydwl.timephoto.wmcam.R.string.cha_ding_person.getResString(),
                hint = com.xaydwl.timephoto.wmcam.R.string.cha_ding_person_tip.getResString(),
                maxLength = 10,
            ),
            workerNumber = WatermarkItemInfo(
                editable = true,
                itemType = 1023,
                title = com.xaydwl.timephoto.wmcam.R.string.worker_number.getResString(),
                hint = com.xaydwl.timephoto.wmcam.R.string.worker_number_tip.getResString(),
                maxLength = 10,
            ),
            remark = WatermarkItemInfo(
                switchType = 1,
                editable = true,
                itemType = 5,
                title = com.xaydwl.timephoto.wmcam.R.string.remark.getResString(),
                hint = com.xaydwl.timephoto.wmcam.R.string.input_remark_hint.getResString()
            )
        )

        // Only the lat/lng and altitude switches are set to 1 here; the address, weather, time and
        // map switches keep the defaults of their wrappers and of the state.
        return MutableStateFlow(
            WatermarkUiState(
                location = WatermarkLocationInfoWrapper(latLngSwitchType = 1, altitudeSwitchType = 1),
                data = model
            )
        )

    }

    /**
     * Model fields, switches and itemType codes all come from the JSON, and the parsed value is
     * returned without being adjusted.
     */
    override fun parseUiState(watermarkJsonInfo: String): WatermarkUiState<OtherModel1> {
        return watermarkJsonInfo.fromJson()
    }

    /**
     * Reads uiState once, so every row built from value reflects the same snapshot even if the
     * state changes while the list is built.
     */
    override fun buildWatermarkItems(): ArrayList<WatermarkItemInfo> {
        // Fallback text for the address and lat/lng rows when they have no value yet.
        val defaultText = LocationStatus.getGpsStatusMessage()
        val value = uiState.value
        val address: String = androidx.camera.core.impl.LocationItems.address(value)
        val customItem = customContentItem(value.customContent  )
        val empty = emptyItem()
        val titleRow = value.data.title
        val weather = WeatherText.of(value)
        // The weather row uses itemType 2 and takes only its visibility switch from the state; its
        // text comes from WeatherText.
        val weatherRow = WatermarkItemInfo(
            content = weather,
            switchType = value.weather.switchType,
            itemType = 2,
            title = com.xaydwl.timephoto.wmcam.R.string.weather.getResString(),
        )
        // The time row sets no content; the formatted time goes into extra, built from the stored
        // timeType and time data.
        val timeRow = WatermarkItemInfo(
            switchType = value.time.switchType,
            editable = value.time.editable,
            itemType = 0,
            title = com.xaydwl.timephoto.wmcam.R.string.time.getResString(),
            extra = TimeInfoFormatter.format(
                WatermarkTimeInfo(value.time.timeType, value.time.data)
            )
        )
        // Stored model rows keep all their attributes, including the itemType that
        // updateWatermarkItems matches on, so their switch, hint and maxLength survive the round
        // trip through the editor.
        val accountManagerRow = value.data.accountManager.copy(content = value.data.accountManager.content)
        val workerNumberRow = value.data.workerNumber.copy(content = value.data.workerNumber.content)
        val chaDingPersonRow = value.data.chaDingPerson.copy(content = value.data.chaDingPerson.content)
        // An empty address shows the GPS status text instead. The row is editable when an address
        // exists or when location permission is missing. Example: with permission granted and
        // address "", content is defaultText and editable is false.
        val addressRow = WatermarkItemInfo(
            content = address.ifEmpty { defaultText },
            switchType = value.location.addressSwitchType,
            editable = address.isNotEmpty() || !LocationPermissionUtil.hasLocationPermission(),
            itemType = 1,
            title = com.xaydwl.timephoto.wmcam.R.string.cha_ding_address.getResString(),
        )
        // The lat/lng row has itemType 3 and, unlike the address row, sets no editable flag.
        val latLng = LatLngText.of(value)
        val latLngRow = WatermarkItemInfo(
            content = latLng.ifEmpty { defaultText },
            switchType = value.location.latLngSwitchType,
            itemType = 3,
            title = com.xaydwl.timephoto.wmcam.R.string.lat_lng.getResString(),
        )
        // An empty altitude shows the localized unknown string rather than the GPS status text
        // used by the address and lat/lng rows.
        val altitude = AltitudeText.of(value)
        val altitudeRow = WatermarkItemInfo(
            content = altitude.ifEmpty { com.xaydwl.timephoto.wmcam.R.string.unknown.getResString() },
            switchType = value.location.altitudeSwitchType,
            itemType = 4,
            title = com.xaydwl.timephoto.wmcam.R.string.altitude.getResString(),
        )
        val remarkRow = value.data.remark.copy(content = value.data.remark.content)
        val department = value.data.department.copy(content = value.data.department.content)
        val company = value.data.company.copy(content = value.data.company.content)

        // The switchType of this map row is what updateWatermarkItems stores as MapControlInfo.
        val map = androidx.camera.core.impl.LocationItems.mapItem(value)
        // This list must keep the items with codes 1021, 1010, 1022, 1024 and 1023, because
        // updateWatermarkItems looks each one up with first() and throws if it is missing.
        return arrayListOf(
            customItem,
            empty,
            titleRow,
            weatherRow,
            timeRow,
            accountManagerRow,
            workerNumberRow,
            chaDingPersonRow,
            addressRow,
            latLngRow,
            altitudeRow,
            remarkRow,
            department,
            company,
            map
        )
    }

    /**
     * Expects a list shaped like the output of buildWatermarkItems, after the user's edits. The
     * whole OtherModel1 is rebuilt from it, so no model field keeps its old value apart from what
     * the list carries.
     */
    override fun updateWatermarkItems(dataList: List<WatermarkItemInfo>) {

        // update may run this block more than once if another writer changes the state in between,
        // so the new state is derived only from previous and dataList.
        uiState.update { previous ->
            val newTimeWrapper = dataList.timeWrapper(previous)
            val weatherInfo = dataList.weatherItem()

            // Only the three visibility switches come from the edited list; location data is
            // merged from values already held in previous.
            val locationWrapper = previous.location.copy(
                data = previous.mergeLocation(previous.location.data),
                addressSwitchType = dataList.addressItem().switchType,
                latLngSwitchType = dataList.latLngItem().switchType,
                altitudeSwitchType = dataList.altitudeItem().switchType,
            )
            val mapItem = dataList.mapItem()
            // 更新一下标题
            val title = dataList.titleItem()
            // Each lookup throws NoSuchElementException if no item has that itemType, so dataList
            // must hold the items buildWatermarkItems emits with codes 1021, 1010, 1022, 1024 and 1023.
            // If a code appears twice, only its earliest item is kept.
            val department = dataList.first { it.itemType == 1021 }
            val company = dataList.first { it.itemType == 1010 }
            val account = dataList.first { it.itemType == 1022 }
            val chaDingPerson = dataList.first { it.itemType == 1024 }
            val workerNumber = dataList.first { it.itemType == 1023 }
            val remarkInfo = dataList.remarkItem()

            // Weather keeps its stored data and takes only the new switch. dataList is not set in
            // this copy, so it still holds the old rows until bindLocationWeather runs below.
            previous.copy(
                location = locationWrapper,
                weather = previous.weather.copy(switchType = weatherInfo.switchType),
                time = newTimeWrapper,
                mapControl = MapControlInfo(mapItem.switchType),
                data = OtherModel1(
                    title = title,
                    department = department,
                    accountManager = account,
                    chaDingPerson = chaDingPerson,
                    workerNumber = workerNumber,
                    remark = remarkInfo,
                    company = company,
                )
            )
        }
        // Runs after the edit is committed, so dataList is rebuilt with the new
        // visibility switches, using the location data just stored and the existing weather data.
        val locationWeather = uiState.value
        bindLocationWeather(locationWeather.location.data, locationWeather.weather.data)
    }

    /**
     * After an edit this receives the stored data. The converted location and the given weather
     * replace what the state held, so later reads of location.data see the converted form.
     */
    override fun bindLocationWeather(locationInfo: WatermarkLocationInfo, info: WeatherInfo) {
        // As in updateWatermarkItems, this block may be re-run on contention, so it only reads previous
        // and its arguments.
        uiState.update { previous->
            val currentLocationInfo = LocationInfoConverter.convert(locationInfo)
            // Entries appear in dataList in this order: weather, account manager, worker
            // number, chaDingPerson, address, lat/lng, altitude, remark.
            val locationInfoList = buildList {
                // Read once per run of the block and reused by the lat/lng entry.
                val gpsStatus = LocationStatus.getGpsStatusMessage()
                // Weather visibility is decided by WatermarkSwitches from the weather wrapper, not
                // by a row in the model.
                if (com.google.gson.internal.WatermarkSwitches.isWeatherShown(previous.weather)) {
                    val weatherTitle =
                        com.xaydwl.timephoto.wmcam.R.string.weather.getResString()
                    add(
                        WatermarkInfo(
                            title = weatherTitle,
                            content = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(info),
                        )
                    )
                }
                // A visible model row with empty content shows its tip string instead. Example:
                // accountManager shown with content "" yields content equal to
                // account_manager_tip. The worker number, chaDing person and remark entries below
                // follow the same rule.
                if (previous.data.accountManager.isShown()) {
                    val content =
                        previous.data.accountManager.content.ifEmpty { com.xaydwl.timephoto.wmcam.R.string.account_manager_tip.getResString() }
                    add(
                        WatermarkInfo(
                            title = com.xaydwl.timephoto.wmcam.R.string.account_manager.getResString(),
                            content = content,
                        )
                    )
                }
                if (previous.data.workerNumber.isShown()) {
                    val content =
                        previous.data.workerNumber.content.ifEmpty { com.xaydwl.timephoto.wmcam.R.string.worker_number_tip.getResString() }
                    add(
                        WatermarkInfo(
                            title = com.xaydwl.timephoto.wmcam.R.string.worker_number.getResString(),
                            content = content,
                        )
                    )
                }

                if (previous.data.chaDingPerson.isShown()) {
                    val content =
                        previous.data.chaDingPerson.content.ifEmpty { com.xaydwl.timephoto.wmcam.R.string.cha_ding_person_tip.getResString() }
                    add(
                        WatermarkInfo(
                            title = com.xaydwl.timephoto.wmcam.R.string.cha_ding_person.getResString(),
                            content = content,
                        )
                    )
                }
                // Address text comes from addressText(), not from currentLocationInfo, and no
                // fallback is applied to it here.
                if (com.google.gson.internal.WatermarkSwitches.isAddressShown(previous.location)) {
                    val address: String = addressText()
                    val info = WatermarkInfo(
                        title = com.xaydwl.timephoto.wmcam.R.string.cha_ding_address.getResString(),
                        content = address,
                    )
                    add(info)
                }
                if (com.google.gson.internal.WatermarkSwitches.isLatLngShown(previous.location)) {
                    val latLng = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(currentLocationInfo)
                    // Example: with no fix yet, latLngText returns "" and the entry shows
                    // gpsStatus.
                    val latLngStr = latLng.ifEmpty { gpsStatus }
                    add(
                        WatermarkInfo(
                            title = com.xaydwl.timephoto.wmcam.R.string.lat_lng.getResString(),
                            content = latLngStr,
                        )
                    )
                }

                // Uses the same rule as buildWatermarkItems: an empty altitude becomes the unknown
                // string.
                if (com.google.gson.internal.WatermarkSwitches.isAltitudeShown(previous.location)) {
                    val altitude = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(currentLocationInfo)
                    val altitudeStr = if (altitude.isEmpty()) {
                        com.xaydwl.timephoto.wmcam.R.string.unknown.getResString()
                    } else {
                        altitude
                    }
                    add(
                        WatermarkInfo(
                            title = com.xaydwl.timephoto.wmcam.R.string.altitude.getResString(),
                            content = altitudeStr,
                        )
                    )
                }

                // The remark fallback is remark_tips, a separate string from the input_remark_hint
                // set as the editor hint in createInitialState.
                if (previous.data.remark.isShown()) {
                    val content =
                        previous.data.remark.content.ifEmpty { com.xaydwl.timephoto.wmcam.R.string.remark_tips.getResString() }
                    add(
                        WatermarkInfo(
                            title = com.xaydwl.timephoto.wmcam.R.string.remark.getResString(),
                            content = content,
                        )
                    )
                }

            }
            // Title, department and company never get an entry in dataList here. Only location
            // data, weather data and dataList change, and the model fields stay as they are.
            previous.copy(
                location = previous.location.copy(
                    data = currentLocationInfo
                ),
                weather = previous.weather.copy(
                    data = info
                ),
                dataList = locationInfoList
            )
        }

    }

}
