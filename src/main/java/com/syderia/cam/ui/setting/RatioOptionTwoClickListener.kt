/*
 * Handles a tap on the row for ratio code 2, the code CameraSettingStateRenderer pairs with the
 * 9:16 label. Once the click passes the debounce check, it asks the ratio screen's view model to
 * select that code.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.updateLastClickTime

class RatioOptionTwoClickListener(
    val targetView: View,
    val activity: PhotoRatioSettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimeMillis - targetView.lastClickTime() > 300 || targetView is Checkable) {
            // For a Checkable targetView every click gets here, and the time is still stored.
            targetView.updateLastClickTime(currentTimeMillis)
            activity.viewModel.selectRatio(2)
        }
    }
}
