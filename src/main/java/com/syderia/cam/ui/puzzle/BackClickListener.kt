/*
 * Sends a click on the head bar to the activity's back-press dispatcher, so it takes the same exit
 * path as the system back key.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.common.widget.HeadBar

class BackClickListener(private val view: View, private val activity: PuzzlePreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Clicks within 300 ms of the last accepted one are dropped, and a Checkable view skips
        // this check.
        if (currentTime - view.getLastClickTime() > 300L || view is Checkable) {
            view.setLastClickTime(currentTime)
            (view as HeadBar).apply {
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
