/*
 * Switches the CameraView to the camera facing carried by the state.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Facing
import com.syderia.common.ext.StateValue

suspend fun VideoRecordFragment.onFacingChanged(state: StateValue<Facing>) {
    val facing = state.value
    mBinding.cameraView.facing = facing
}
