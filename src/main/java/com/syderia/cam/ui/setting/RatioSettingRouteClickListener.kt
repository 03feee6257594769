/*
 * Opens the photo ratio setting screen through a router Request when its entry on the camera
 * settings screen is tapped and the click passes the debounce check.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class RatioSettingRouteClickListener(
    val targetView: View,
    val activity: CameraSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            // Stamping the time before building the request means that a second tap within 300 ms
            // does not open the screen twice.
            targetView.updateLastClickTime(currentTimeMillis)

            val request = Request.build("/activity/photo/ratio/setting")
            // The activity's puzzle-mode flag travels as the "param:is_puzzle_mode" boolean extra,
            // which is the same key the delay route uses.
            request.extra.putBoolean("param:is_puzzle_mode", activity.puzzleModeLazy.value)
            request.start(activity, null)
        }
    }
}
