/*
 * Handles a click that needs location. If no location provider is enabled, it opens the system
 * location settings; otherwise it asks PermissionHelper for location permission with
 * OpenAddressChangeAction.
 */
package com.syderia.cam.ui.video

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.syderia.cam.helper.PermissionHelper

internal class LocationCheckClickListener(private val fragment: VideoRecordFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Does nothing when the fragment has no activity.
        fragment.activity?.run {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // 通过GPS卫星定位
            val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // 通过WLAN或移动网络确定的位置
            val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // When both the GPS and network providers are off, the settings screen is opened
            // instead and the permission request is skipped.
            if (!gps && !network) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                return
            }
            PermissionHelper.requestLocation(
                fragment,
                OpenAddressChangeAction(fragment),
                2
            )
        }
    }
}
