package com.google.gson.internal

import androidx.annotation.DimenRes
import appcontext.AppContextHolder
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The app's dimension and scope helpers. */
object pzwmr_2 {
    private val appScope = MainScope()

    /** A dimension resource in pixels. */
    @JvmStatic
    fun dimensionPixelSize(@DimenRes id: Int): Int = AppContextHolder.context.resources.getDimensionPixelSize(id)

    /** The bottom watermark's first line while the user has set none, for every style [type]. */
    @JvmStatic
    fun defaultBottomLine(type: Int): String = AppContextHolder.context.getString(R.string.bottom_watermark_line_1)

    /** The application-wide coroutine scope. */
    @JvmStatic
    fun pzwmb(): CoroutineScope = appScope
}
