/*
 * Reads the device's Android ID from secure settings; empty when the setting is null.
 */
package com.syderia.common.util

import android.content.Context
import android.provider.Settings

object DeviceUtils {
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
