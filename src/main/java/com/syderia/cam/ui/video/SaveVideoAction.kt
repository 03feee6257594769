package com.syderia.cam.ui.video

import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import com.tools.pay.Pay
import kotlinx.coroutines.launch
import kotlinx.coroutines.pzwmae_2

internal class SaveVideoAction(
    private val activity: VideoPreviewActivity
) : Function0<Unit> {
    override fun invoke() {
        // Outside restricted vendors saving is always allowed. Otherwise the pay state decides,
        // falling back to UserPrefs.isVip when it has no value.
        val ok = if (!BlackAreaChecker.isRestrictedVendor()) {
            true
        } else {
            Pay.payState.value?.isVip ?: UserPrefs.isVip
        }
        // Saves when allowed, otherwise opens the member page
        if (ok || pzwmae_2.pzwmd()) {
            pzwmae_2.pzwma()
            activity.lifecycleScope.launch {
                activity.saveVideo()
            }
        } else {
            activity.openMemberPage(10000, "video", "video")
        }
        // Runs on both paths, whether the save started or the member page opened.
        pzwmae_2.pzwmf()
    }
}
