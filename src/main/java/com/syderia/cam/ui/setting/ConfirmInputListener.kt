/*
 * Handles the confirm tap on the bottom-watermark screen. It reads both input fields, merges them
 * into the view model's current state and saves the result to WatermarkSettings. It then closes
 * the activity.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.readText
import com.syderia.common.ext.setLastClickTime
import app.watermark.settings.WatermarkSettings

class ConfirmInputListener(
    val view: View,
    val activity: BottomWatermarkSettingActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Taps within 300 ms of the last accepted tap are dropped, unless the view is Checkable.
        // For example, taps at 1000 and 1200 ms differ by 200, so the second tap is ignored.
        if (currentTimeMillis - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)
            val viewModel = activity.viewModel
            val content1 = activity.mBinding.etInput1.readText()
            val content2 = activity.mBinding.etInput2.readText()
            val oldValue = viewModel.state.value
            // copy keeps every other field of the current state, so only the two texts change.
            val newValue = oldValue.copy(content1 = content1, content2 = content2)
            WatermarkSettings.bottomWmInfo = newValue

            activity.finish()
        }
    }
}
