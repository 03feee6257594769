/*
 * Tracks camera, location and notification grants, each starting false until read again.
 */
package com.syderia.cam.ui.main.state

/** Permission state of the camera screens. */
data class PermissionUiState(
    val hasCameraPermission: Boolean = false,
    val hasLocationPermission: Boolean = false,
    val hasNotificationPermission: Boolean = false,
) {
    val isCameraPermissionGranted: Boolean get() = hasCameraPermission
}
