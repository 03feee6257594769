/*
 * Switches the screen between recording and idle mode from one Boolean.
 */
package com.syderia.cam.ui.video

import camera.CameraHub
import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.update

suspend fun VideoRecordFragment.onRecordingChanged(state: StateValue<Boolean>) {
    val isRecording = state.value
    // While recording, watermark rotation and layout are frozen and editing is turned off. All of
    // these come back when recording stops.
    mBinding.watermarkView.rotationEnabled = !isRecording
    mBinding.watermarkView.layoutReady = !isRecording
    mBinding.watermarkView.rotationReady = !isRecording
    if (isRecording) {
        cameraViewModel.editFlag.update { false }
        mBinding.btnRecord.setCameraResId(com.xaydwl.timephoto.wmcam.R.drawable.svg_camera_stop)
        // The listener is registered with CameraHub only for the length of a recording, and the
        // same instance is removed when recording stops.
        CameraHub.addListener(listener)
    } else {
        cameraViewModel.editFlag.update { true }
        CameraHub.removeListener(listener)
        mBinding.btnRecord.setCameraResId(com.xaydwl.timephoto.wmcam.R.drawable.svg_camera_btn_red)
    }
}
