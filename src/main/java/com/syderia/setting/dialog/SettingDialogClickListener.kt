/*
 * Type picks the behaviour. For the settings dialog, a signed-out user is sent to login and a
 * signed-in one to subscription info. For the about screen, quick taps are counted in the
 * activity's lastTapTime and tapCount fields, and the screen snapshot setting is toggled.
 */
package com.syderia.setting.dialog

import android.view.View
import com.tools.pay.Pay
import com.tools.pay.SubInfoActivity
import com.syderia.common.ext.ToastUtils
import com.syderia.setting.ui.about.AboutUsActivity
import com.xaydwl.timephoto.wmcam.R
import app.config.ScreenSnapshotConfig
import app.pay.UserPrefs

/**
 * Shared click listener: type 0 handles the subscription entry of [SettingDialog],
 * any other type counts taps on [AboutUsActivity].
 */
class SettingDialogClickListener(
    val type: Int,
    val owner: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            (owner as SettingDialog).let {
                // A null or empty open id counts as signed out.
                if (UserPrefs.userOpenId.isNullOrEmpty()) {
                    Pay.showLoginDialog(it.requireActivity())
                } else {
                    SubInfoActivity.start(it.requireActivity())
                }
            }
        } else {
            (owner as AboutUsActivity).let {
                val currentTime = System.currentTimeMillis()
                // A tap within delayMillis of the previous one extends the streak, and a later one
                // starts a new streak at 1.
                if (currentTime - it.lastTapTime <= it.delayMillis) {
                    it.tapCount++
                } else {
                    it.tapCount = 1
                }
                it.lastTapTime = currentTime
                // Five quick taps toggle the flag
                if (it.tapCount >= 5) {
                    ScreenSnapshotConfig.isEnableScreenSnapshot = !ScreenSnapshotConfig.isEnableScreenSnapshot
                    // The check runs after the toggle, so the app name toast shows only when the
                    // setting has just been switched on.
                    if (ScreenSnapshotConfig.isScreenSnapshotEnabled()) {
                        ToastUtils.showToast(it.getString(R.string.app_name))
                    }
                    // After the reset, five more quick taps are needed to toggle the setting back.
                    it.tapCount = 0
                }
            }
        }
    }

}
