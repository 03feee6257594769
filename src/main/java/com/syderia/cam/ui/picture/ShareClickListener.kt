/*
 * Debounced share handler with the same gate as saving but without a permission request. Allowed
 * users get shareImg() launched on the fragment's lifecycle scope, and the others are sent to the
 * pay page with request code 10001 and source "photo_share".
 */
package com.syderia.cam.ui.picture

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserInfo
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import kotlinx.coroutines.pzwmae_2
import kotlinx.coroutines.launch

class ShareClickListener(target: View, outer: PictureResultFragment):View.OnClickListener {
    private val clickTarget=target
    private val host=outer

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = getLastClickTime(clickTarget)
        if (now - last > 300L || clickTarget is Checkable) {
            setLastClickTime(clickTarget, now)
            // True for vendors not flagged as restricted; for restricted vendors it is the VIP
            // flag from the pay state, or UserPrefs.isVip2 when that state is null.
            val hasPermission =
                if (!BlackAreaChecker.isRestrictedVendor()) {
                    true
                } else {
                    (Pay.payState.value as UserInfo?)?.isVip ?: UserPrefs.isVip2
                }
            if (hasPermission || pzwmae_2.pzwmd()) {
                pzwmae_2.pzwma()
                host.lifecycleScope.launch { host.shareImg() }
            } else {
                host.openPayPage(
                    10001,
                    "photo_share",
                    "photo"
                )
            }
            pzwmae_2.pzwmf()
        }
    }
}
