package com.flyjingfish.android_aop_core.utils

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import java.util.Locale

/** Texts of a location and a weather as a watermark shows them; empty while unknown. */
object WatermarkTexts {
    /** Altitude in metres. */
    @JvmStatic
    fun altitudeText(info: WatermarkLocationInfo): String = info.altitude.orEmpty().let { if (it.isEmpty()) "" else "${it}m" }

    /** The address at the chosen level, else the full address. */
    @JvmStatic
    fun addressText(info: WatermarkLocationInfo): String = info.displayAddr.orEmpty().ifEmpty { info.address.orEmpty() }

    /** Latitude and longitude to six places; empty before the first fix. */
    @JvmStatic
    fun latLngText(info: WatermarkLocationInfo): String =
        if (info.latitude == 0.0 && info.longitude == 0.0) "" else
            String.format(Locale.US, "%.6f, %.6f", info.latitude, info.longitude)

    /** "晴 25℃"; empty while no weather is known. */
    @JvmStatic
    fun weatherText(info: WeatherInfo): String {
        val phenomenon = info.phenomenon.orEmpty()
        if (phenomenon.isEmpty()) return ""
        val temperature = info.temperature.orEmpty()
        return if (temperature.isEmpty()) phenomenon else "$phenomenon $temperature℃"
    }
}
