/*
 * Pushes the flash mode to the CameraView first, then shows the icon that matches it.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Flash
import com.syderia.common.ext.StateValue
import com.xaydwl.timephoto.wmcam.R

suspend fun VideoRecordFragment.onFlashChanged(state: StateValue<Flash>) {
    val flash = state.value
    mBinding.cameraView.flash = flash
    // Any Flash value other than these four leaves the current icon unchanged.
    when (flash) {
        Flash.AUTO -> mBinding.ivFlash.setImageResource(R.drawable.ic_flash_auto)
        Flash.OFF -> mBinding.ivFlash.setImageResource(R.drawable.ic_flash_off)
        Flash.ON -> mBinding.ivFlash.setImageResource(R.drawable.ic_flash_on)
        Flash.TORCH -> mBinding.ivFlash.setImageResource(R.drawable.ic_flashlight)
        else -> {}
    }
}
