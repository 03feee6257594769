package com.syderia.cam.ui.main.state

/** Permission state of the camera screens. */
data class PermissionUiState(
    val isCameraPermissionGranted: Boolean = false
)
