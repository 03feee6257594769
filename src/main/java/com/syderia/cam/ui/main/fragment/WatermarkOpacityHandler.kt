/*
 * Passes an opacity value straight to the watermark delegator's setOpacity.
 */
package com.syderia.cam.ui.main.fragment

class WatermarkOpacityHandler(private val photoFragment: PhotoFragment) : (Float) -> Unit {
    override fun invoke(opacity: Float) {
        photoFragment.watermarkDelegator.value.setOpacity(opacity)
    }
}
