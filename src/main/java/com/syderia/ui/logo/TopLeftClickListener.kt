/*
 * Moves the logo to the top-left corner through LogoStateHolder.setPosition when the bound view is
 * clicked. Repeat clicks within 300 ms are dropped, unless the view is Checkable.
 */
package com.syderia.ui.logo

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.model.LogoPosition
import com.syderia.ui.logo.LogoStateHolder

internal class TopLeftClickListener(
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastClickTime = System.currentTimeMillis()
        // With the last accepted click at time t, a click at t+300 is still dropped and one at
        // t+301 goes through, since the gap must exceed 300.
        if (lastClickTime - view.getLastClickTime() > 300L
            || view is Checkable
        ) {
            view.setLastClickTime(lastClickTime)
            LogoStateHolder.setPosition(LogoPosition.TopLeft)
        }
    }
}
