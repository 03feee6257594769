package com.syderia.cam.ui.video

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.common.ext.lastClickTime
import kotlinx.coroutines.launch
import kotlinx.coroutines.pzwmae_2

/**
 * Click listener for sharing the video.
 *
 * Includes a debounce to prevent double-clicks.
 *
 * @param view The share button view
 * @param activity Reference to [VideoPreviewActivity]
 */
internal class ShareVideoClickListener(
    private val view: View,
    private val activity: VideoPreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.lastClickTime <= 300 && view !is Checkable) return
        view.lastClickTime = now
        // Outside restricted vendors sharing is always allowed. Otherwise the pay state decides,
        // and UserPrefs.isVip is used when that state has no value yet.
        val ok = if (!BlackAreaChecker.isRestrictedVendor()) {
            true
        } else {
            Pay.payState.value?.isVip ?: UserPrefs.isVip
        }
        if (ok || pzwmae_2.pzwmd()) {
            pzwmae_2.pzwma()
            activity.lifecycleScope.launch {
                activity.shareVideo()
            }
        } else {
            activity.openMemberPage(10001, "video_share", "video")
        }
        // Runs on both paths, whether the share started or the member page opened.
        pzwmae_2.pzwmf()
    }
}
