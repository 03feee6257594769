/*
 * Opens the bottom watermark setting screen through a router Request when its entry is tapped and
 * the click passes the debounce check.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class WatermarkSettingRouteClickListener(
    val targetView: View,
    val activity: CameraSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            targetView.updateLastClickTime(currentTimeMillis)

            // Unlike the ratio and delay routes, this request carries no puzzle-mode extra and is
            // started directly from the activity.
            Request.build("/activity/bottom/watermark/setting").start(activity, null)
        }
    }
}
