/*
 * Debounced tap handler that flips the isShowBottomWm flag in the bottom-watermark view model's
 * state.
 */
package com.syderia.cam.ui.setting

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import kotlinx.coroutines.flow.update

class ToggleBottomWmListener(
    val view: View,
    val activity: BottomWatermarkSettingActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(currentTimeMillis)
            val state = activity.viewModel.state
            // update applies the copy to the latest value and retries if the state changed in
            // between, so a concurrent edit to another field is kept.
            state.update { oldValue ->
                oldValue.copy(isShowBottomWm = !oldValue.isShowBottomWm)
            }
        }
    }
}
