package com.syderia.common.util

import java.util.Locale

/** The camera's zoom, a fraction from 0 (none) to 1 (the most). */
object ZoomUtils {
    /** [target] kept within 0..1; [current] when [target] is not a number. */
    @JvmStatic
    fun clamp(current: Float, target: Float): Float = if (target.isNaN()) current else target.coerceIn(0f, 1f)

    /** A zoom factor with one decimal, e.g. 2.0. */
    @JvmStatic
    fun format(zoom: Float): String = String.format(Locale.US, "%.1f", zoom)
}
