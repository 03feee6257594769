/*
 * Toggles the grid-line setting through the camera settings view model when its row is tapped and
 * the click passes the debounce check.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class GridLineClickListener(
    val targetView: View,
    val activity: CameraSettingActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            // Only accepted clicks update the stored time. For example, with a last accepted click
            // at 1000 ms, a tap at 1250 ms is dropped.
            targetView.updateLastClickTime(currentTimeMillis)
            activity.getViewModel().toggleGridLine()
        }
    }
}
