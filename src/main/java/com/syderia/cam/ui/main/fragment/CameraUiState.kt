package com.syderia.cam.ui.main.fragment

import android.net.Uri

/** Events of the camera screens. */
sealed class CameraUiState {
    /** A photo was taken and saved at [uri]. */
    data class CapturePhoto(val uri: Uri) : CameraUiState()
}
