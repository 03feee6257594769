/*
 * Moves the logo to the top-right corner through LogoStateHolder.setPosition when the bound view
 * is clicked. Repeat clicks within 300 ms are dropped, unless the view is Checkable.
 */
package com.syderia.ui.logo

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.model.LogoPosition
import com.syderia.ui.logo.LogoStateHolder

internal class TopRightClickListener(
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = System.currentTimeMillis()
        // Only accepted clicks store a new time. For example, taps at 0, 200 and 400 ms set the
        // position at 0 and 400 but not at 200.
        if (lastClickTime - view.getLastClickTime() > 300L
            || view is Checkable
        ) {
            view.setLastClickTime(lastClickTime)
            LogoStateHolder.setPosition(LogoPosition.TopRight)
        }
    }
}
