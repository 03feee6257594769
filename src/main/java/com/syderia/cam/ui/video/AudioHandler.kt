/*
 * Applies one audio-enabled Boolean to two places: the mic icon and the CameraView audio mode, so
 * the icon and the recorder stay in step.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Audio
import com.syderia.common.ext.StateValue
import com.xaydwl.timephoto.wmcam.R

suspend fun VideoRecordFragment.onAudioChanged(state: StateValue<Boolean>) {
    val isAudioEnabled = state.value
    mBinding.ivMic.setImageResource(if (isAudioEnabled) R.drawable.mic_on else R.drawable.mic_off)
    mBinding.cameraView.audio = if (isAudioEnabled) Audio.ON else Audio.OFF
}
