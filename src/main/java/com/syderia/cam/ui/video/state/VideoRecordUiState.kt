package com.syderia.cam.ui.video.state

import androidx.annotation.Keep

/**
 * Recording state of the video screen; recordingTime counts elapsed seconds.
 */
@Keep
data class VideoRecordUiState(
    val recording: Boolean = false,
    val recordingTime: Int = 0
) {
    val isRecording: Boolean get() = recording
}
