package app.camera.viewmodel

import androidx.lifecycle.ViewModel
import settings.AppSettings
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.cam.ui.video.state.VideoCameraUiState
import com.syderia.cam.ui.video.state.VideoRecordUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Camera screen state; the video screen and its listeners update the two flows, others read the read-only views.
 */
class CameraViewModel  : ViewModel() {

    /**
     * Starts from the persisted flag, so a new view model begins with the last saved value: the
     * flag is the microphone's switch.
     */
    val cameraState = MutableStateFlow(VideoCameraUiState(flagState = AppSettings.flagState))
    val readonlyCameraState = cameraState.asStateFlow()

    val recordState = MutableStateFlow(VideoRecordUiState())
    val readonlyRecordState = recordState.asStateFlow()

    /** Whether the watermark may be edited: not while recording. */
    val editFlag = MutableStateFlow(true)

    /**
     * Flash is kept in memory only, not persisted.
     */
    fun setFlash(flash: Flash) {
        cameraState.update {
            it.copy(flash = flash)
        }
    }

    fun setMicOn(on: Boolean) = setFlagState(on)

    fun setFlagState(flag: Boolean){
        // Persist first so the stored value and the emitted state agree.
        AppSettings.flagState = flag
        cameraState.update {
            it.copy(flagState = flag)
        }
    }

}
