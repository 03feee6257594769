/*
 * Asks for confirmation before logging off. A tap shows a ConfirmDialogFragment with the logoff
 * title and text, and only its confirm callback goes on to the account removal in SettingLambda.
 */
package com.syderia.setting.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.lastClickTime
import com.syderia.setting.widget.SettingFuncItemView
import com.xaydwl.timephoto.wmcam.R
import app.dialog.ConfirmDialogFragment

class LogoffClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            (view as SettingFuncItemView).let {
                ConfirmDialogFragment
                    .newInstance(
                        ToastUtils.getString(R.string.setting_logoff),
                        ToastUtils.getString(R.string.logoff_content)
                    )
                    .also {
                        // With type 0, SettingLambda calls unregisterAccount through LegalInfo,
                        // and it needs the fragment to be a SettingDialog.
                        it.confirmCallback = SettingLambda(dialog, 0)
                    }
                    .show(dialog.childFragmentManager, ConfirmDialogFragment::class.java.name)
            }
        }
    }
}
