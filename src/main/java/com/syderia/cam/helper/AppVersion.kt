package com.syderia.cam.helper

import androidx.core.content.pm.PackageInfoCompat
import appcontext.AppContextHolder

/** The app's version code, from its package info. */
object AppVersion {
    fun versionCode(): Long = AppContextHolder.context.let {
        PackageInfoCompat.getLongVersionCode(it.packageManager.getPackageInfo(it.packageName, 0))
    }
}
