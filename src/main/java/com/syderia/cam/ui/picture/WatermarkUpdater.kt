/*
 * Runnable that pushes the current AppSettings watermark text to the result fragment's watermark
 * delegator.
 */
package com.syderia.cam.ui.picture

import settings.AppSettings

class WatermarkUpdater(outer: PictureResultFragment): Runnable {
    private val owner = outer
    override fun run() {
        owner.watermarkDelegator.setWatermarkText(AppSettings.watermarkText)
    }
}
