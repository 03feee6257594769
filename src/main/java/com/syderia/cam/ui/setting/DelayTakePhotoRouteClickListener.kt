/*
 * Opens the delay-time setting screen through a router Request when its entry on the camera
 * settings screen is tapped and the click passes the debounce check.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class DelayTakePhotoRouteClickListener(
    val targetView: View,
    val activity: CameraSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            // Stamping the time before building the request means that a second tap within 300 ms
            // does not start the screen twice.
            targetView.updateLastClickTime(currentTimeMillis)

            val request = Request.build("/activity/delay/take/photo/setting")
            // The camera settings activity's puzzle-mode flag is forwarded under
            // "param:is_puzzle_mode", so the opened screen receives the same mode.
            request.extra.putBoolean("param:is_puzzle_mode", activity.puzzleModeLazy.value)
            request.start(activity, null)
        }
    }
}
