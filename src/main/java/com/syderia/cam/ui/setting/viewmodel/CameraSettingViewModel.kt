package com.syderia.cam.ui.setting.viewmodel

import androidx.camera.core.CameraSelector
import androidx.lifecycle.ViewModel
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.cam.ui.setting.state.CameraSettingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import settings.AppSettings

/** The camera settings of the photo or the puzzle mode, each kept apart in [AppSettings]. */
class CameraSettingViewModel(isPuzzleMode: Boolean) : ViewModel() {
    private val prefix = if (isPuzzleMode) "puzzle_" else "photo_"
    private val state = MutableStateFlow(CameraSettingState())
    val uiState: StateFlow<CameraSettingState> = state
    val settingState: StateFlow<CameraSettingState> get() = uiState

    /** Reads the stored settings, so that a page shows what another page changed. */
    fun reloadSettings() {
        val prefs = AppSettings.prefs()
        val default = CameraSettingState()
        state.value = state.value.copy(
            ratioType = prefs.decodeInt(prefix + RATIO, default.ratioType),
            delayTimeType = prefs.decodeInt(prefix + DELAY, default.delayTimeType),
            showGridLine = prefs.decodeBool(prefix + GRID_LINE, default.showGridLine),
            cameraPressToTakePhoto = prefs.decodeBool(prefix + PRESS_PHOTO, default.cameraPressToTakePhoto),
        )
    }

    fun refreshSettings() = reloadSettings()

    /** The camera screen's flash, lens and torch. */
    fun updateCamera(change: (CameraSettingState) -> CameraSettingState) = state.update(change)

    /** The flash mode; the torch stays lit in torch mode only. */
    fun selectFlash(flash: Flash) = updateCamera { it.copy(flashMode = flash, enableTorch = flash == Flash.TORCH) }

    /** The collage tab's lens button: back and front in turn. */
    fun switchLensFacing() = updateCamera {
        it.copy(lensFacing = if (it.lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
    }

    fun selectRatio(type: Int) = save { it.copy(ratioType = type) }

    fun selectDelayOption(type: Int) = save { it.copy(delayTimeType = type) }

    /** Grid lines on or off. */
    fun toggleGridLine() = save { it.copy(showGridLine = !it.showGridLine) }

    /** Tap on the preview to shoot, on or off. */
    fun togglePressToTakePhoto() = save { it.copy(cameraPressToTakePhoto = !it.cameraPressToTakePhoto) }

    private fun save(change: (CameraSettingState) -> CameraSettingState) {
        val new = state.updateAndGet(change)
        AppSettings.prefs().apply {
            encode(prefix + RATIO, new.ratioType)
            encode(prefix + DELAY, new.delayTimeType)
            encode(prefix + GRID_LINE, new.showGridLine)
            encode(prefix + PRESS_PHOTO, new.cameraPressToTakePhoto)
        }
    }

    private companion object {
        const val RATIO = "ratio_type"
        const val DELAY = "delay_time_type"
        const val GRID_LINE = "show_grid_line"
        const val PRESS_PHOTO = "press_to_take_photo"
    }
}
