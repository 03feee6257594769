/*
 * Each click flips which camera the view model's camera state faces, between back and front.
 */
package com.syderia.cam.ui.video

import android.view.View
import com.otaliastudios.cameraview.controls.Facing
import kotlinx.coroutines.flow.update

/**
 * Switches between front and back camera.
 */
internal class SwitchCameraClickListener(
    private val owner: VideoRecordFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val flow = owner.cameraViewModel().cameraState
        // update reruns the lambda if the state changed meanwhile, so the flip always starts from
        // the latest facing value.
        flow.update { s ->
            val isBack = s.lensFacing == Facing.BACK
            s.copy(lensFacing = if (isBack) Facing.FRONT else Facing.BACK)
        }
    }
}
