/*
 * Wires the camera delegator's views: posts a setup task to the preview, attaches a touch
 * listener, and selects the current mode with a tint updater.
 */
package com.syderia.cam.ui.main.fragment

import com.syderia.cam.ui.main.delegator.CameraTouchListener
import com.syderia.cam.ui.main.delegator.TopViewTintUpdater

class CameraSetupAction(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        photoFragment.cameraDelegator.apply {
            screenViews.previewView.post(androidx.camera.core.impl.utils.futures.CameraClickSetupTask(2, this))
            screenViews.previewView.setOnTouchListener(CameraTouchListener(this))
            screenViews.bottomView.selectMode(mode, TopViewTintUpdater(this))
        }
    }
}
