/*
 * Sets a landscape 16:9 crop ratio on click, with the 300 ms debounce keyed on the view given at
 * construction, not on the clicked view.
 */
package com.syderia.common.ui.crop

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

/**
 * 16:9点击事件
 *
 */
class Ratio16x9ClickListener(val view: View, val activity: ImageCropActivity) :
    View.OnClickListener {
    /**
     * The Checkable check lets every RadioButton click through the 300 ms debounce.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // 16 / 9 as a float is 1.7777778.
            activity.applyAspectRatio(1.7777778F)
        }
    }
}
