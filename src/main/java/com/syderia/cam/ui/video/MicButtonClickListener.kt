/*
 * Toggles microphone recording in the camera view model on click. Turning it off always goes
 * ahead. Turning it on goes ahead only when RECORD_AUDIO is granted; otherwise a confirm dialog is
 * shown, with StoragePermissionAction as its confirm callback.
 */
package com.syderia.cam.ui.video

import android.Manifest
import android.view.View
import android.widget.Checkable
import app.dialog.ConfirmDialogFragment
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.setLastClickTime
import com.xaydwl.timephoto.wmcam.R

internal class MicButtonClickListener(
    private val view: View,
    private val fragment: VideoRecordFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // Uses the same 300 ms debounce as the flash button, and Checkable views are never
        // debounced.
        if (time - view.lastClickTime() <= 300L && view !is Checkable) {
            return
        }
        view.setLastClickTime(time)
        val isMicOn = fragment.cameraViewModel().readonlyCameraState.value.isMicOn
        if (isMicOn) {
            fragment.cameraViewModel().setMicOn(false)
        } else {
            if (LocationPermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                fragment.cameraViewModel().setMicOn(true)
            } else {
                ConfirmDialogFragment.newInstance(
                    fragment.getString(R.string.open_mic_title),
                    fragment.getString(R.string.open_mic_desc)
                )
                    .apply { confirmCallback = StoragePermissionAction(fragment, 0) }
                    .show(fragment.childFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }
}
