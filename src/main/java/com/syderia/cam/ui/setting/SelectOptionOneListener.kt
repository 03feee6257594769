/*
 * Debounced tap handler that tells the bottom-watermark activity's view model to select option 1.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

class SelectOptionOneListener(
    val view: View,
    val activity: BottomWatermarkSettingActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // An accepted tap at 1000 ms followed by one at 1250 ms gives 250, which is not over 300,
        // so the second is ignored unless Checkable.
        if (currentTimeMillis - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)
            activity.viewModel.selectOption(1)
        }
    }
}
