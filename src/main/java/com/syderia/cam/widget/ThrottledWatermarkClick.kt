/*
 * Forwards a click on the wrapped view only when more than 300 ms have passed since the last
 * accepted click, or when the view is Checkable.
 */
package com.syderia.cam.widget

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

/** 300ms 内的重复点击被忽略，Checkable 视图除外 */
class ThrottledWatermarkClick(val listener: View.OnClickListener,val view:View) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime: Long = com.syderia.common.ext.getLastClickTime(view);
        if (currentTime - lastClickTime > 300 || view is Checkable) {
            // The time is stored only for accepted clicks, so repeated dropped taps do not extend
            // the wait.
            com.syderia.common.ext.setLastClickTime(view, currentTime);
            // The wrapped view must be a LinearLayout, or this cast throws.
            listener.onClick(view as LinearLayout)
        }
    }

}
