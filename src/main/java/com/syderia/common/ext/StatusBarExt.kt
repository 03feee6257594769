package com.syderia.common.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

// Other names callers use for setStatusBar (AppExt.kt).

/** Transparent status bar; dark icons when [lightStatusBar]; content kept below the bar when [dynamicStatusBarView]. */
fun Activity.applyStatusBar(lightStatusBar: Boolean, dynamicStatusBarView: Boolean) {
    ImmersionBar.with(this)
        .transparentStatusBar()
        .statusBarDarkFont(lightStatusBar)
        .fitsSystemWindows(dynamicStatusBarView)
        .init()
}

fun Activity.setStatusBarStyle(transparent: Boolean, darkFont: Boolean) = setStatusBar(this, transparent, darkFont)

fun setupSystemBars(activity: Activity, transparent: Boolean, darkFont: Boolean) =
    setStatusBar(activity, transparent, darkFont)

// The camera screens' fragments: transparent bar with light icons over the host activity.

fun applyStatusBar(fragment: Fragment) = setStatusBar(fragment.requireActivity(), true, false)

fun makeStatusBarTransparent(fragment: Fragment) = applyStatusBar(fragment)

fun Fragment.applyStatusBarStyle() = applyStatusBar(this)

fun Fragment.adjustStatusBar() = applyStatusBar(this)
