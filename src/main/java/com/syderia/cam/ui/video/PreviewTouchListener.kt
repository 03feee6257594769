/*
 * Sends preview touches to the fragment's scale detector first. The gesture detector gets them
 * only while no scale is in progress, and its result then replaces the scale result.
 */
package com.syderia.cam.ui.video

import android.view.MotionEvent
import android.view.View

internal class PreviewTouchListener(private val fragment: VideoRecordFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var consume: Boolean = fragment.scaleGestureDetector.value.onTouchEvent(event)
        if (!fragment.scaleGestureDetector.value.isInProgress) {
            consume = fragment.gestureDetector.value.onTouchEvent(event)
        }
        return consume
    }
}
