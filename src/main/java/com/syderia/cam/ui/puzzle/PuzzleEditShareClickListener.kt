/*
 * Shares the puzzle image when the share view is clicked, after the same 300 ms repeat-click
 * filter and screenshot check that the other editor listeners use. Non-VIP users are sent to
 * payment. Everyone else has the editor rendered to a bitmap via captureBitmap, and the bitmap is
 * shared in a coroutine on the activity's lifecycleScope. Unlike the save flow, no permission
 * request wraps this branch.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.pzwmae_2
import kotlinx.coroutines.launch

class PuzzleEditShareClickListener(
        val clickedView: View,
        val activity: PuzzleEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimestamp = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimestamp - (clickedView.getLastClickTime()) <= 300) {
            if (clickedView is Checkable) {
                clickedView.setLastClickTime(currentTimestamp)
            } else {
                return
            }
        } else {
            clickedView.setLastClickTime(currentTimestamp)
        }
        if (activity.screenshotInProgress) {
            ToastUtils.showToast(activity.getString(R.string.puzzle_screenshot_tips))
        } else {
            // The VIP rule matches the save flow: an unrestricted vendor, else pay state, else
            // UserPrefs.isVip.
            val isVip = !BlackAreaChecker.isRestrictedVendor() || Pay.payState.value?.isVip ?: UserPrefs.isVip
            // For example, with a restricted vendor, a null pay state and UserPrefs.isVip false,
            // isVip is false. Payment starts unless pzwmae_2.pzwmd() returns true. This flow uses
            // request code 10001, where the save flow uses 10000.
            if (!isVip && !pzwmae_2.pzwmd()) {
                activity.startPayment(10001, "puzzle_share", "puzzle_photo")
            } else {
                // pzwmae_2.pzwma() runs only on this branch, before the capture starts.
                pzwmae_2.pzwma()
                activity.captureBitmap {
                    activity.lifecycleScope.launch {
                        activity.shareImg(it)
                    }
                }
            }
            // Runs on both branches, after startPayment or captureBitmap returns.
            pzwmae_2.pzwmf()
        }
    }
}
