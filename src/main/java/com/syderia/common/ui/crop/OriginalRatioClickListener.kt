package com.syderia.common.ui.crop

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

/**
 * 原始点击事件
 *
 */
class OriginalRatioClickListener(
    val view: View,
    val activity: ImageCropActivity
) : View.OnClickListener {

    /**
     * Same debounce as the other ratio listeners. The ratio comes from the
     * activity's image size.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // The float division keeps the fraction, e.g. 4000 x 3000 gives 1.3333334 where
            // integer division would give 1. A zero height gives Infinity or NaN rather than an
            // exception.
            activity.applyAspectRatio(activity.imageWidth / activity.imageHeight.toFloat())
        }
    }

}
