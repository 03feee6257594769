package com.google.gson.internal

import androidx.annotation.DimenRes
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The app's dimension and scope helpers. */
object pzwmr_2 {
    private val appScope = MainScope()

    /** A dimension resource in pixels. */
    @JvmStatic
    fun pzwmg(@DimenRes id: Int): Int = AppContextHolder.context.resources.getDimensionPixelSize(id)

    /** The application-wide coroutine scope. */
    @JvmStatic
    fun pzwmb(): CoroutineScope = appScope
}
