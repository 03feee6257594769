/*
 * Closes the given LogoSheetDialog when the bound view is clicked. A click within 300 ms of the
 * last accepted one is ignored, unless that view is Checkable.
 */
package com.syderia.ui.logo

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

internal class BottomSheetCloseListener(
    private val view: View,
    private val dialog: LogoSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = System.currentTimeMillis()
        // Only accepted clicks store a new time, so ignored taps do not push the 300 ms window
        // further out.
        if (lastClickTime - view.getLastClickTime() > 300L
            || view is Checkable
        ) {
            view.setLastClickTime(lastClickTime)
            dialog.dismiss()
        }
    }
}
