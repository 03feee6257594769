package com.syderia.common.ui.crop

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

/**
 * 1/1点击事件
 *
 */
class SquareRatioClickListener(val view: View, val activity: ImageCropActivity) :
    View.OnClickListener {

    /**
     * The 300 ms debounce never blocks a Checkable view, so a RadioButton applies the ratio on
     * every click.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // 1:1 square crop.
            activity.applyAspectRatio(1F)
        }
    }

}
