/*
 * Applies a crop aspect ratio equal to screen width over screen height on click, behind the shared
 * 300 ms debounce whose timestamp is kept on the view given at construction.
 */
package com.syderia.common.ui.crop

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.screenHeight
import com.syderia.common.ext.screenWidth
import com.syderia.common.ext.setLastClickTime

/**
 * 手机比例点击事件
 *
 */
class ComputedRatioClickListener(
    val view: View,
    val activity: ImageCropActivity
) :
    View.OnClickListener {
    /**
     * Same debounce as the other ratio listeners. The ratio follows the
     * device screen.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // Height is made Float so the division keeps its fraction; for example, a 1080 by 2400
            // screen gives 0.45.
            activity.applyAspectRatio(screenWidth(activity) / screenHeight(activity).toFloat())
        }
    }
}
