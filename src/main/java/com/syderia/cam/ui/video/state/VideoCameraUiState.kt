/*
 * Holds the video camera screen's values as one immutable snapshot: recording duration, flash
 * mode, lens facing, zoom ratio and the persisted flag that isMicOn reads.
 */
package com.syderia.cam.ui.video.state

import androidx.annotation.Keep
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash

@Keep
data class VideoCameraUiState(
    val duration: Long = 0L,
    val flash: Flash = Flash.OFF,
    val lensFacing: Facing = Facing.BACK,
    val zoomRatio: Float = 0f,
    val flagState: Boolean = false
) {
    /** The persisted flag is the microphone's switch. */
    val isMicOn: Boolean get() = flagState
}
