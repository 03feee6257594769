/*
 * Switches the torch only when the camera is ready, but updates the top view either way. Enabling
 * shows the flashlight icon, and disabling triggers a full UI refresh.
 */
package com.syderia.cam.ui.main.delegator

import com.xaydwl.timephoto.wmcam.R

class TorchToggleHandler(private val delegator: CameraDelegator) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        if (delegator.cameraReady) {
            delegator.camera?.cameraControl?.enableTorch(enabled)
        }
        if (enabled) {
            delegator.views.topView.setFlashImageResource(R.drawable.ic_flashlight)
        } else {
            delegator.refreshUi()
        }
    }
}
