/*
 * Dismisses the LogoSizeChangeDialog, which installs this listener on its close icon. A click
 * within 300 ms of the last accepted one is ignored, unless the bound view is Checkable.
 */
package com.syderia.ui.logo

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

internal class DialogCloseClickListener(
    private val view: View,
    private val dialog: LogoSizeChangeDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = System.currentTimeMillis()
        if (lastClickTime - view.getLastClickTime() > 300L
            || view is Checkable
        ) {
            // The time is recorded before dismissing, so a second quick tap during the dismissal
            // is dropped.
            view.setLastClickTime(lastClickTime)
            dialog.dismiss()
        }
    }
}
