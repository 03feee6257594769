/*
 * Turns an address-page result into a location update: LocationRouterCallback wraps the router's
 * result code and intent into an ActivityResult, and LocationResultCallback pulls a
 * WatermarkLocationInfo from it and passes it to updateLocation.
 */
package com.syderia.cam.ui.main.fragment

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.didi.drouter.router.RouterCallback
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.ext.updateLocation

class LocationResultCallback: ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val address: WatermarkLocationInfo? = result.data?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                androidx.core.os.LocationResultExtra.read(it) as WatermarkLocationInfo?
            } else {
                // Below Android 13 the untyped getParcelableExtra is used with the key
                // "location_result".
                it.getParcelableExtra("location_result")
            }
        }
        // A null intent or missing extra leaves the location unchanged; the result code is never
        // checked.
        address?.apply {
            updateLocation(this)
        }
    }
}

/** The address page's result, reached through its route, handed to [LocationResultCallback]. */
class LocationRouterCallback : RouterCallback.ActivityCallback() {
    override fun onActivityResult(resultCode: Int, data: Intent?) =
        LocationResultCallback().onActivityResult(ActivityResult(resultCode, data))
}
