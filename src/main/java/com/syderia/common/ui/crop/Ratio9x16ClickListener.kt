/*
 * Sets a portrait 9:16 crop ratio on click, the reverse of the 16:9 listener, behind the 300 ms
 * debounce stored on the constructor view.
 */
package com.syderia.common.ui.crop

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

/**
 * 9：16竖排手机屏比例点击事件
 *
 */
class Ratio9x16ClickListener(val view: View, val activity: ImageCropActivity) :
    View.OnClickListener {
    /**
     * The Checkable check lets every RadioButton click through the 300 ms debounce.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // Width over height: 9 / 16 = 0.5625, which a float holds exactly.
            activity.applyAspectRatio(0.5625F)
        }
    }
}
