/*
 * Debounced click handler that asks the result fragment to exit, the same flow as
 * ImageClickListener.
 */
package com.syderia.cam.ui.picture

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

class TextClickListener(
    view:View,
    outer:PictureResultFragment):View.OnClickListener {
    private val clickTarget=view
    private val host=outer
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = getLastClickTime(clickTarget)
        // Taps under 300 ms after the last accepted one are ignored unless the view is Checkable.
        if (now-last > 300L || clickTarget is Checkable) {
            setLastClickTime(clickTarget, now)
            host.handleExit()
        }
    }
}
