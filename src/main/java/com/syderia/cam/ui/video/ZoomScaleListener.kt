package com.syderia.cam.ui.video

import android.view.ScaleGestureDetector
import com.syderia.cam.ui.video.state.VideoCameraUiState
import kotlinx.coroutines.flow.update

/**
 * Pinch-to-zoom gesture detector callback.
 *
 * Updates the zoom level in [VideoCameraUiState] when the user scales.
 */
internal class ZoomScaleListener(
    private val owner: VideoRecordFragment
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * Returning true marks each event handled, so every scale factor is relative to the previous
     * event.
     */
    override fun onScale(
        detector: ScaleGestureDetector
    ): Boolean {
        val flow = owner.cameraViewModel().cameraState
        // The zoom is replaced, not accumulated: a factor of 1.1 gives 0.2, 1.0 gives 0, and
        // pinching in gives a negative value.
        val newZoom = (detector.scaleFactor - 1) * 2F
        flow.update { s -> s.copy(zoomRatio = newZoom) }
        return true
    }
}
