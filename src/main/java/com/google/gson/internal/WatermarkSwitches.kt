package com.google.gson.internal

import com.syderia.common.util.TimeFormatUtil
import com.syderia.model.state.SwitchType
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkLocationInfoWrapper
import com.syderia.model.state.WeatherInfoWrapper
import java.util.Date

/** Which parts of a watermark state are switched on, and the time text. */
object WatermarkSwitches {
    @JvmStatic
    fun isTimeShown(time: TimeWrapper): Boolean = SwitchType.isShown(time.switchType)

    @JvmStatic
    fun isWeatherShown(weather: WeatherInfoWrapper): Boolean = SwitchType.isShown(weather.switchType)

    /** The time in the layout its time type picks. */
    @JvmStatic
    fun timeText(time: TimeWrapper): String = TimeFormatUtil.format(time.timeType, Date(time.data))

    @JvmStatic
    fun isAddressShown(location: WatermarkLocationInfoWrapper): Boolean = SwitchType.isShown(location.addressSwitchType)

    @JvmStatic
    fun isAltitudeShown(location: WatermarkLocationInfoWrapper): Boolean = SwitchType.isShown(location.altitudeSwitchType)

    @JvmStatic
    fun isLatLngShown(location: WatermarkLocationInfoWrapper): Boolean = SwitchType.isShown(location.latLngSwitchType)
}
