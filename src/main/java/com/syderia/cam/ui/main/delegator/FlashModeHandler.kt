/*
 * Applies a chosen Flash value to the delegator's camera and ends every path with refreshUi.
 * Before the camera is ready, the value is neither stored nor applied. Once it is ready, AUTO, ON
 * and OFF switch the torch off and set the matching ImageCapture flash mode, and TORCH switches
 * the torch on.
 */
package com.syderia.cam.ui.main.delegator

import androidx.camera.core.ImageCapture
import com.otaliastudios.cameraview.controls.Flash

class FlashModeHandler(private val delegator: CameraDelegator) : Function1<Flash, Unit> {
    override fun invoke(flash: Flash) {
        if (!delegator.cameraReady) {
            delegator.refreshUi()
            return
        }
        delegator.flashMode = flash
        when (flash) {
            Flash.AUTO, Flash.ON, Flash.OFF -> {
                delegator.camera?.cameraControl?.enableTorch(false)
                val ic = delegator.imageCapture
                if (ic != null) {
                    // For example, Flash.ON maps to FLASH_MODE_ON, and OFF takes the else branch
                    // to FLASH_MODE_OFF.
                    val mode = when (flash) {
                        Flash.ON -> ImageCapture.FLASH_MODE_ON
                        Flash.AUTO -> ImageCapture.FLASH_MODE_AUTO
                        else -> ImageCapture.FLASH_MODE_OFF
                    }
                    ic.flashMode = mode
                    delegator.refreshUi()
                } else {
                    delegator.refreshUi()
                }
            }
            Flash.TORCH -> {
                delegator.camera?.cameraControl?.enableTorch(true)
                delegator.refreshUi()
            }
            else -> delegator.refreshUi()
        }
    }
}
