/*
 * Opens the user feedback screen through the router when a settings item is tapped, started from
 * the dialog's context.
 */
package com.syderia.setting.dialog

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.lastClickTime
import com.syderia.setting.widget.SettingFuncItemView

class FeedbackClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (now - view.lastClickTime > 300 || view is Checkable) {
            // The time is stamped before routing, so a second tap within 300 ms is dropped even
            // while the screen is still opening.
            view.lastClickTime = now
            (view as SettingFuncItemView).let {
                Request.build("/activity/user/feedback").start(dialog.context, null)
            }
        }
    }
}
