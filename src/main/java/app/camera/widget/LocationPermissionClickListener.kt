/*
 * Click handler for the location prompt that drops rapid repeat clicks. It then requests the
 * permission through PermissionHelper or opens the system location settings, and logs an analytics
 * event on every accepted click.
 */
package app.camera.widget

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import app.permission.PermissionRequest
import com.syderia.cam.helper.PermissionCallbacks
import com.syderia.cam.helper.PermissionHelper
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.dismissTips
import com.syderia.common.ext.lastClickTime

class LocationPermissionClickListener(
    private val view: View,
    private val activity: FragmentActivity,
    private val locationSettingsLauncher: ActivityResultLauncher<Intent>,
    private val tipsView: LocationPermissionTipsView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val nowTime = System.currentTimeMillis()
        val lastTime = (this.view).lastClickTime
        val delta = nowTime - lastTime

        // Timing uses the stored view, not the clicked argument, and only a Checkable view skips
        // the throttle. A click 200 ms after the last accepted one is dropped, while one 400 ms
        // later runs.
        if (delta > 300 || this.view is Checkable) {
            this.view.lastClickTime = nowTime

            if (LocationPermissionUtil.isLocationEnabled()) {
                val request = PermissionRequest()

                request.activity = activity

                val onRejectAction = PermissionCallbacks.onRejectAction
                // The trailing block dismisses the tips view; rejection goes to the shared
                // onRejectAction.
                PermissionHelper.requestPermission(request, activity, onRejectAction) {
                    tipsView.dismissTips()
                }
            } else {

                // The settings result returns through the caller's launcher, not through this
                // listener.
                locationSettingsLauncher.launch(
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                )
            }

            AnalyticsTracker.trackEvent("noaccess_location_set_click")
        }
    }
}
