package com.syderia.cam.ui.setting.state

import androidx.camera.core.CameraSelector
import com.otaliastudios.cameraview.controls.Flash

/**
 * The camera settings of one mode (photo or puzzle): ratio 0 = 1:1, 1 = 3:4, 2 = 9:16, 3 = full
 * screen; delay one of [com.syderia.cam.ui.setting.DelayTakePhotoType]. Flash, lens and torch
 * are the camera screen's own, not stored.
 */
data class CameraSettingState(
    val ratioType: Int = 1,
    val delayTimeType: Int = 0,
    val showGridLine: Boolean = false,
    val cameraPressToTakePhoto: Boolean = false,
    val flashMode: Flash = Flash.OFF,
    val lensFacing: Int = CameraSelector.LENS_FACING_BACK,
    val enableTorch: Boolean = false,
)
