/*
 * Shows a count of elapsed seconds in tvTime as HH:MM:SS.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue

suspend fun VideoRecordFragment.onElapsedChanged(state: StateValue<Int>) {
    val totalSeconds = state.value
    // For example, 3725 seconds gives h=1, m=125/60=2 and s=5, which shows as 01:02:05.
    val h = totalSeconds / 3600
    val m = totalSeconds % 3600 / 60
    val s = totalSeconds % 60
    val formattedTime = String.format("%02d:%02d:%02d", h, m, s)
    mBinding.tvTime.text = formattedTime
}
