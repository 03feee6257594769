package com.syderia.model.state

import androidx.annotation.Keep
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.model.CustomContentInfo
import com.syderia.model.WatermarkInfo

/**
 * Switch types of a watermark item: 0 shown, 1 hidden, 2 always shown (the switch is locked).
 */
object SwitchType {
    const val ON = 0
    const val OFF = 1
    const val LOCKED = 2

    @JvmStatic
    fun isShown(switchType: Int): Boolean = switchType != OFF
}

/**
 * State of one watermark style: the location, the overlay rows the view lists ([dataList]), the
 * weather, the time, the style's own [data], the custom line and the map switch.
 */
@Keep
data class WatermarkUiState<T>(
    val location: WatermarkLocationInfoWrapper = WatermarkLocationInfoWrapper(),
    val dataList: List<WatermarkInfo> = emptyList(),
    val weather: WeatherInfoWrapper = WeatherInfoWrapper(),
    val time: TimeWrapper = TimeWrapper(),
    val data: T,
    val customContent: CustomContentInfo = CustomContentInfo(),
    val mapControl: MapControlInfo = MapControlInfo(),
)

@Keep
data class WatermarkLocationInfoWrapper(
    val data: WatermarkLocationInfo = WatermarkLocationInfo(),
    val addressSwitchType: Int = SwitchType.ON,
    val latLngSwitchType: Int = SwitchType.ON,
    val altitudeSwitchType: Int = SwitchType.ON,
)

@Keep
data class WeatherInfoWrapper(
    val switchType: Int = SwitchType.ON,
    val data: WeatherInfo = WeatherInfo(),
)

/**
 * @property data the time shown, in ms since the epoch
 * @property timeType the time format, see com.syderia.common.util.TimeFormatUtil
 * @property editable whether the user may set the time by hand
 */
@Keep
data class TimeWrapper(
    val switchType: Int = SwitchType.ON,
    val editable: Boolean = false,
    val timeType: Int = 0,
    val data: Long = System.currentTimeMillis(),
)

/** switchType 0 shows the mini map. */
@Keep
data class MapControlInfo(
    val switchType: Int = SwitchType.OFF,
)

/**
 * The location an editor update keeps: the editor carries no location of its own, so [data], the
 * state's own, stands.
 */
fun WatermarkUiState<*>.mergeLocation(data: WatermarkLocationInfo): WatermarkLocationInfo = data
