/*
 * Moves the logo to the center through LogoStateHolder.setPosition when the bound view is clicked.
 * The same 300 ms repeat-click guard is used as in the other click listeners here.
 */
package com.syderia.ui.logo

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.model.LogoPosition
import com.syderia.ui.logo.LogoStateHolder

internal class CenterClickListener(
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = System.currentTimeMillis()
        // A Checkable view skips the gap check entirely. Any other view needs more than 300 ms
        // since the stored time, and that time is refreshed only when a click is accepted.
        if (lastClickTime - view.getLastClickTime() > 300L
            || view is Checkable
        ) {
            view.setLastClickTime(lastClickTime)
            LogoStateHolder.setPosition(LogoPosition.Center)
        }
    }
}
