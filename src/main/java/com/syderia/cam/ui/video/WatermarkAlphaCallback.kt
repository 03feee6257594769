/*
 * Sends each alpha value to the record fragment's watermark delegator, unchanged, as its opacity.
 */
package com.syderia.cam.ui.video

class WatermarkAlphaCallback(private val owner: VideoRecordFragment) : Function1<Float, Unit> {
    override fun invoke(alpha: Float) {
        owner.watermarkDelegator.value
            .setOpacity(alpha)
    }
}
