/*
 * Takes each captured photo's bytes, camera side and rotation, logs a puzzle click event, then
 * passes the picture to the fragment's addCapturedPicture.
 */
package com.syderia.cam.ui.puzzle

import analytics.AnalyticsTracker
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CameraDelegatorCallback(fragment: PuzzleFragment) : (ByteArray, Boolean, Int) -> Unit {
    val fragment = fragment

    override fun invoke(imgByteArray: ByteArray, isBackCamera: Boolean, cameraRotation: Int) {
        AnalyticsTracker.onEvent("puzzle_clk", null)
        // Because this runs in the fragment's lifecycle scope, the add is cancelled if the
        // fragment is destroyed.
        fragment.lifecycleScope.launch {
            fragment.addCapturedPicture(fragment, imgByteArray, isBackCamera, cameraRotation)
        }
    }
}
