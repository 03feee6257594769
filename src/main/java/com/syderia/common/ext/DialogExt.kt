package com.syderia.common.ext

import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment

/** Status-bar icons of the dialog's own window: dark icons on a light bar when [light]. */
fun DialogFragment.setStatusBarStyle(light: Boolean) {
    val window = requireDialog().window!!
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
}
