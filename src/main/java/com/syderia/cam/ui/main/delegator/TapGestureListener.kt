/*
 * Handles taps on the camera preview. With press-to-take-photo on, a single tap starts a countdown
 * capture. Otherwise the tap focuses and meters at the touched point and pops up the focus marker
 * there.
 */
package com.syderia.cam.ui.main.delegator

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.core.FocusMeteringAction
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.utils.ViewPopAnimator
import kotlinx.coroutines.launch

class TapGestureListener(private val delegator: CameraDelegator) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * GestureDetector reports onSingleTapUp only after onDown has returned true.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        val settingState = delegator.settingViewModel().settingState.value
        if (settingState.cameraPressToTakePhoto) {
            val lifecycleOwner = delegator.lifecycleOwner
            // The capture runs in the lifecycle owner's coroutine scope, so it is cancelled when
            // that lifecycle is destroyed.
            lifecycleOwner.lifecycleScope.launch {
                delegator.takePictureWithCountdown()
            }
        } else {
            val views = delegator.views
            val factory = views.previewView.meteringPointFactory
            val point = factory.createPoint(event.x, event.y)
            // With no bound camera, the tap is not consumed and no focus marker appears.
            val camera = delegator.camera ?: return false
            val action = FocusMeteringAction.Builder(point).build()
            camera.cameraControl.startFocusAndMetering(action)
            ViewPopAnimator.popInView(views.focusPointView, event.x, event.y)
        }
        return true
    }
}
