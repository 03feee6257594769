/*
 * Handles a tap on the D10S delay option. Once the click passes the debounce check, it asks the
 * delay screen's view model to select DelayTakePhotoType.D10S.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class DelayOptionTwoClickListener(
    val targetView: View,
    val activity: DelayTakePhotoSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            // Timing is tracked on targetView, not on the clicked view v, which onClick never
            // reads.
            targetView.updateLastClickTime(currentTimeMillis)
            activity.viewModel.selectDelayOption(DelayTakePhotoType.D10S)
        }
    }
}
