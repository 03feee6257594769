/*
 * Toggles the press-to-take-photo setting through the camera settings view model when its row is
 * tapped and the click passes the debounce check.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class PressPhotoClickListener(
    val targetView: View,
    val activity: CameraSettingActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            // Timing is tracked on targetView, so the v argument passed to onClick plays no part
            // in the decision.
            targetView.updateLastClickTime(currentTimeMillis)
            activity.getViewModel().togglePressToTakePhoto()
        }
    }
}
