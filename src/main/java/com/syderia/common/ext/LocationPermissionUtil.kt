package com.syderia.common.ext

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.location.LocationManagerCompat
import appcontext.AppContextHolder
import permissionutil.PermissionUtils

/** Grant checks against the app context; the no-argument names all mean "location is granted". */
object LocationPermissionUtil {

    @JvmStatic
    fun hasPermission(permission: String): Boolean = PermissionUtils.isGranted(AppContextHolder.context, permission)

    @JvmStatic
    fun isPermissionGranted(permission: String): Boolean = hasPermission(permission)

    /** Fine or coarse location. */
    @JvmStatic
    fun hasLocationPermission(): Boolean =
        hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasPermission(): Boolean = hasLocationPermission()

    @JvmStatic
    fun isGranted(): Boolean = hasLocationPermission()

    @JvmStatic
    fun isPermissionGranted(): Boolean = hasLocationPermission()

    @JvmStatic
    fun isLocationPermissionGranted(): Boolean = hasLocationPermission()

    @JvmStatic
    fun isLocationGranted(): Boolean = hasLocationPermission()

    /** The system location (GPS) switch; callers check it before the permission. */
    @JvmStatic
    fun isGpsGranted(): Boolean = isLocationEnabled()

    @JvmStatic
    fun hasNotificationPermission(): Boolean = NotificationManagerCompat.from(AppContextHolder.context).areNotificationsEnabled()

    /** The system location switch. */
    @JvmStatic
    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(
        AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    )
}
