/*
 * Opens PhotoSourceDialog from the puzzle editor, tagged with "from" = "puzzle". It wires the
 * dialog's three watermark callbacks to the activity's pictureDelegator. Show and dismiss are
 * forwarded to translateWatermark as DialogShowEvent and DialogDismissEvent. A ratio change is
 * applied to the watermark view's bottom margin. The same repeat-click filter and screenshot check
 * as the other editor listeners run first.
 */
package com.syderia.cam.ui.puzzle

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.Lifecycle
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import com.xaydwl.timephoto.wmcam.R
import dialog.PhotoSourceDialog

class PuzzleEditWatermarkClickListener(
        val clickedView: View,
        val activity: PuzzleEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimestamp = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimestamp - (clickedView.getLastClickTime()) <= 300) {
            // The test is inverted compared with the sibling listeners, but the outcome is the
            // same: non-checkable views return, and checkable ones record the time.
            if (clickedView !is Checkable) {
                return
            } else {
                clickedView.setLastClickTime(currentTimestamp)
            }
        } else {
            clickedView.setLastClickTime(currentTimestamp)
        }
        if (activity.screenshotInProgress) {
            ToastUtils.showToast(activity.getString(R.string.puzzle_screenshot_tips))
        } else {
            val args = Bundle().apply {
                putString("from", "puzzle")
            }
            PhotoSourceDialog().apply {
                // pictureDelegator.value is read each time a callback fires, not when the dialog
                // is built.
                onShowWatermark = {
                    this@PuzzleEditWatermarkClickListener.activity.pictureDelegator.value.translateWatermark(DialogShowEvent(it))
                }
                onDismissWatermark = {
                    this@PuzzleEditWatermarkClickListener.activity.pictureDelegator.value.translateWatermark(DialogDismissEvent(it))
                }
                onWatermarkAlphaChange = { ratio ->
                    this@PuzzleEditWatermarkClickListener.activity.pictureDelegator.value.run {
                        // A ratio that arrives before the owner reaches STARTED is dropped, not
                        // queued.
                        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // Passing lastTranslateY keeps the current vertical offset while only
                            // the margin ratio changes.
                            watermarkView.setBottomMarginRatio(lastTranslateY, ratio)
                        }
                    }
                }
                arguments = args
            }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
