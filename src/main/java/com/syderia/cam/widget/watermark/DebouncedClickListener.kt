/*
 * Drops repeated clicks on the same view within 300 ms, except for Checkable views. An accepted
 * click opens the watermark setting route, but only when the template view reports rotationReady.
 */
package com.syderia.cam.widget.watermark

import android.view.View
import android.widget.Checkable
import com.didi.drouter.router.Request
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

class DebouncedClickListener(
    private val view: View,
    private val templateView: WatermarkTemplateView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Example: with the last click at 1000 ms, a click at 1200 ms gives 200, which is ignored,
        // and a click at 1400 ms gives 400, which is accepted. The timestamp is updated even when
        // rotationReady is false.
        if ((now - view.getLastClickTime()) > 300L || view is Checkable) {
            view.setLastClickTime(now)
            if (templateView.rotationReady) {
                Request.build("/activity/bottom/watermark/setting")
                    .start(templateView.context, null)
            }
        }
    }
}
