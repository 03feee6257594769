/*
 * Picks the GPS status text for a place not yet known. It checks GPS permission first, then
 * location permission, and otherwise reports loading. Also pads numbers to two digits.
 */
package app.watermark.location

import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.ToastUtils
import com.xaydwl.timephoto.wmcam.R

fun getGpsStatusMessage(): String {
    return when {
        !LocationPermissionUtil.isGpsGranted() -> ToastUtils.getString(R.string.not_grant_gps_permission)
        !LocationPermissionUtil.isLocationGranted() -> ToastUtils.getString(R.string.not_grant_location_permission)
        else -> ToastUtils.getString(R.string.location_loading)
    }
}

/**
 * For example, 7 becomes "07" and 12 stays "12".
 */
fun padTwoDigits(number: Int): String = if (number < 10) "0$number" else number.toString()

/** The GPS status line for rows whose place is not known yet. */
object LocationStatus {
    // Lets Java call the top-level function as a static method.
    @JvmStatic
    fun getGpsStatusMessage(): String = app.watermark.location.getGpsStatusMessage()
}
