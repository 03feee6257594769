/*
 * Handles the back action for PuzzleEditActivity. While a screenshot is in progress it only shows
 * a toast. Otherwise it asks for exit confirmation, unless activity.exitConfirmed is already set,
 * in which case it finishes at once.
 */
package com.syderia.cam.ui.puzzle

import androidx.activity.OnBackPressedCallback
import app.dialog.ConfirmDialogFragment
import com.syderia.common.ext.ToastUtils
import com.xaydwl.timephoto.wmcam.R

class BackPressedLambda(val activity: PuzzleEditActivity): (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        if (activity.screenshotInProgress) {
            ToastUtils.showToast(activity.getString(R.string.puzzle_screenshot_tips))
        } else {
            if (!activity.exitConfirmed) {
                val dialog = ConfirmDialogFragment.newInstance(
                    activity.getString(R.string.confirm_to_exit_title),
                    activity.getString(R.string.confirm_to_exit_puzzle)
                )
                // The activity finishes on this path only when the dialog invokes confirmCallback.
                dialog.confirmCallback = activity::finish
                dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            } else {
                activity.finish()
            }
        }
    }
}
