/*
 * Closes the settings dialog on tap, after the lastClickTime debounce.
 */
package com.syderia.setting.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime

class DismissClickListener(val view: View, val dialog: SettingDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms
        if (now - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = now
            dialog.dismiss()
        }
    }
}
