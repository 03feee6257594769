/*
 * Handles a captured photo: logs a click event, then saves the bytes and camera facing in a
 * coroutine in the fragment's lifecycleScope, cancelled when that lifecycle is destroyed.
 */
package com.syderia.cam.ui.main.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PhotoCaptureCallback(private val photoFragment: PhotoFragment) :
    (ByteArray, Boolean, Int) -> Unit {
    override fun invoke(imgByteArray: ByteArray, isBackCamera: Boolean, rotation: Int) {
        // Logged for every capture; the rotation is ignored.
        CameraAnalytics.log("camera_clk", null)
        photoFragment.lifecycleScope.launch {
            saveCapturedPicture(photoFragment, imgByteArray, isBackCamera)
        }
    }
}
