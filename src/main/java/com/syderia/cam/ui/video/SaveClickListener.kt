/*
 * Handles a save tap on the preview screen: it drops fast repeat taps, logs an analytics event and
 * asks for permission, passing SaveVideoAction as the step to run next.
 */
package com.syderia.cam.ui.video

import analytics.AnalyticsTracker
import android.view.View
import android.widget.Checkable
import com.syderia.cam.helper.PermissionHelper
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

class SaveClickListener(private val view: View, private val activity: VideoPreviewActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (now - view.getLastClickTime() <= 300L && view !is Checkable) return
        // The time is stored before the permission request, so the window starts at the first tap
        // and not when the save ends.
        view.setLastClickTime(now)
        AnalyticsTracker.logEvent("video_save_clk", null)
        PermissionHelper.requestPermission(activity, SaveVideoAction(activity))
    }
}
