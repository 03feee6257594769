/*
 * Opens PuzzleEditDialog from the puzzle editor with take-picture mode switched off. Rapid repeat
 * clicks are filtered by the per-view last-click time. While a screenshot is in progress, the
 * click only shows a toast.
 */
package com.syderia.cam.ui.puzzle

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.xaydwl.timephoto.wmcam.R

class PuzzleEditColumnsClickListener(val clickedView: View, val activity: PuzzleEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimestamp = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimestamp - (clickedView.getLastClickTime()) <= 300) {
            if (clickedView is Checkable) {
                clickedView.setLastClickTime(currentTimestamp)
            } else {
                // Returning here leaves the stored time unchanged, so the window counts from the
                // last accepted click. With taps at 0, 200 and 400 ms, the taps at 0 and 400 are
                // accepted.
                return
            }
        } else {
            clickedView.setLastClickTime(currentTimestamp)
        }
        // ScreenshotFlagCallback sets this flag between the start and end of a screenshot.
        if (activity.screenshotInProgress) {
            ToastUtils.showToast(activity.getString(R.string.puzzle_screenshot_tips))
        } else {
            val args = Bundle().apply {
                putBoolean("is_take_picture_mode", false)
            }
            PuzzleEditDialog().apply {
                arguments = args
            }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
