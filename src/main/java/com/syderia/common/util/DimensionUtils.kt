/*
 * Turns dimension resource ids into pixel sizes through pzwmr_2; both methods give the same
 * result.
 */
package com.syderia.common.util

import androidx.annotation.DimenRes
import com.google.gson.internal.pzwmr_2

/** Dimension resources in pixels. */
object DimensionUtils {
    @JvmStatic
    fun dimen(@DimenRes id: Int): Int = pzwmr_2.dimensionPixelSize(id)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = dimen(id)
}
