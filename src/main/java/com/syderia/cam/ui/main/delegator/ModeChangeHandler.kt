/*
 * Switches to a new mode, doing nothing if the mode is unchanged. The mode is stored on the
 * delegator before the LayoutUpdater is posted, because that updater reads delegator.mode when it
 * runs. A preview frame is saved into capturedBitmap before syncMode and any restart.
 */
package com.syderia.cam.ui.main.delegator

import app.camera.widget.BottomViewRunnable
import kotlinx.coroutines.flow.update

class ModeChangeHandler(private val delegator: CameraDelegator) : Function1<Int, Unit> {

    override fun invoke(newMode: Int) {
        if (delegator.mode == newMode) return
        val viewModel = delegator.viewModel
        // isImmersive is true only for mode 3.
        val isFullScreen = newMode == 3
        viewModel.stateFlow.update { current ->
            current.copy(isImmersive = isFullScreen)
        }
        val previewView = delegator.views.previewView
        delegator.mode = newMode
        val bottomView = delegator.views.bottomView
        val layoutUpdate = LayoutUpdater(0, delegator, previewView)
        bottomView.binding.root.post(BottomViewRunnable(bottomView, newMode, layoutUpdate))
        delegator.capturedBitmap = previewView.getBitmap()
        delegator.syncMode()
        if (delegator.cameraReady) {
            delegator.restart()
        }
    }
}
