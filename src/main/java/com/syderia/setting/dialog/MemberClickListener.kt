/*
 * Opens the membership screen through the router on a tap and tags the request with "setting" as
 * both its report suffix and its page source.
 */
package com.syderia.setting.dialog

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.lastClickTime

class MemberClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            Request.build("/activity/member")
                .putExtra("report_func_suffix", "setting")
                .putExtra("page_from", "setting")
                .start(dialog.context, null)
        }

    }
}
