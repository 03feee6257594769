/*
 * Sends a settings item tap to the camera settings screen and passes along whether the dialog is
 * in puzzle mode, after the same lastClickTime gate.
 */
package com.syderia.setting.dialog

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.lastClickTime
import com.syderia.setting.widget.SettingFuncItemView

class CameraSettingClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            (view as SettingFuncItemView).let {
                // puzzleMode.value is cast to Boolean, so it must hold a non-null Boolean when the
                // item is clicked.
                Request.build("/activity/camera/setting")
                    .putExtra("param:is_puzzle_mode", dialog.puzzleMode.value as Boolean)
                    .start(dialog.activity, null)
            }
        }

    }
}
