/*
 * Called with no arguments, it sets up the camera delegate's preview view and bottom view for the
 * puzzle fragment.
 */
package com.syderia.cam.ui.puzzle

import app.camera.widget.BottomViewRunnable
import com.syderia.cam.ui.main.delegator.CameraTouchListener
import com.syderia.cam.ui.main.delegator.TopViewTintUpdater

/** Sets up the camera preview's touch handling and posts the bottom view's update. */
class CameraViewSetupAction(private val fragment: PuzzleFragment) : () -> Unit {
    override fun invoke() {
        with(fragment.cameraDelegate.value) {
            // Posted rather than run inline, so the setup task runs on a later pass of the main
            // thread's queue.
            screenViews.previewView.post(androidx.camera.core.impl.utils.futures.CameraClickSetupTask(2, this))
            screenViews.previewView.setOnTouchListener(CameraTouchListener(this))
            val bottomView = screenViews.bottomView
            // The bottom view's update is posted with the current mode, and its callback re-tints
            // the top view for that mode.
            bottomView.binding.container.post(BottomViewRunnable(bottomView, mode) { TopViewTintUpdater(this)(mode) })
        }
    }
}
