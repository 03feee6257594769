/*
 * Holds activity-scoped state that the main screen's tabs share. stateFlow holds the tab and the
 * immersive flag, and permissionState holds the grants, which stay false until
 * updatePermissionState reads them. state carries one-off camera events, such as a saved photo.
 */
package com.syderia.cam.ui.main.viewmodel

import android.Manifest
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import com.syderia.cam.ui.main.fragment.CameraUiState
import com.syderia.cam.ui.main.state.FragmentState
import com.syderia.cam.ui.main.state.PermissionUiState
import com.syderia.common.ext.LocationPermissionUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The main screen's state, shared by its tabs: the tab shown, the permissions, the camera's events. */
class FragmentViewModel : ViewModel() {
    val stateFlow = MutableStateFlow(FragmentState())
    val fragmentState: StateFlow<FragmentState> = stateFlow
    val tabVisible = MutableStateFlow(true)
    val permissionState = MutableStateFlow(PermissionUiState())
    /**
     * With no replay, an event emitted while nothing collects is lost; the one-slot buffer lets a
     * collector fall one event behind before emit suspends.
     */
    val state = MutableSharedFlow<CameraUiState>(extraBufferCapacity = 1)
    var orientation = Configuration.ORIENTATION_PORTRAIT
        private set

    fun updateConfiguration(configuration: Configuration) {
        orientation = configuration.orientation
    }

    /**
     * update copies only tabIndex and keeps isImmersive.
     */
    fun updateTabIndex(index: Int) = stateFlow.update { it.copy(tabIndex = index) }

    /** Re-reads the grants after a request. */
    fun updatePermissionState() = permissionState.update {
        it.copy(
            hasCameraPermission = LocationPermissionUtil.isPermissionGranted(Manifest.permission.CAMERA),
            hasLocationPermission = LocationPermissionUtil.hasLocationPermission(),
            hasNotificationPermission = LocationPermissionUtil.hasNotificationPermission(),
        )
    }
}
