/*
 * Handles a click on the location setting: when GPS or network location is on, it asks
 * PermissionHelper for permission, handing it AddressChangeAction to open the address screen;
 * otherwise it opens the system location settings.
 */
package com.syderia.cam.ui.main.fragment

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.syderia.cam.helper.PermissionHelper

class LocationSettingClickListener(private val photoFragment: PhotoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        photoFragment.apply {
            // If the fragment has no activity, the click does nothing.
            activity?.apply {
                val locationManager: LocationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val netWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (gpsProvider || netWorkProvider) {
                    PermissionHelper.requestPermission(
                        photoFragment,
                        AddressChangeAction(photoFragment),
                        2
                    )
                } else {
                    // With both providers off, only the settings screen opens; the user must click
                    // again after enabling one.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
        }
    }
}
