/*
 * Sets a portrait 3:4 crop ratio on click, with the 300 ms debounce keyed on the constructor view
 * rather than the clicked one.
 */
package com.syderia.common.ui.crop

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

/**
 * 3:4比例点击事件
 *
 */
class Ratio3x4ClickListener(val view: View, val activity: ImageCropActivity) :
    View.OnClickListener {
    /**
     * The Checkable check lets every RadioButton click through the 300 ms debounce.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // Width over height: 3 / 4 = 0.75.
            activity.applyAspectRatio(0.75F)
        }
    }
}
