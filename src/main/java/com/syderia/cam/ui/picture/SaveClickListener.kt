/*
 * Debounced save handler that logs a click event and waits for PermissionHelper to grant access.
 * It then either saves the picture to the system album on the fragment's lifecycle scope or opens
 * the pay page with request code 10000.
 */
package com.syderia.cam.ui.picture

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserInfo
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.cam.helper.PermissionHelper
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import kotlinx.coroutines.pzwmae_2
import kotlinx.coroutines.launch
import tracking.EventTracker

class SaveClickListener(target: View, outer: PictureResultFragment):View.OnClickListener {
private val clickTarget:View = target
private val host=outer

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = getLastClickTime(clickTarget)
        if (now-last > 300L || clickTarget is Checkable) {
            setLastClickTime(clickTarget, now)
            EventTracker.trackEvent("camera_save_clk", null)
            // Everything below runs only inside the permission callback, so nothing is saved
            // before PermissionHelper invokes it.
            PermissionHelper.requestPermission(host) {
                val hasPermission =
                    if (!BlackAreaChecker.isRestrictedVendor()) {
                        true
                    } else {
                        (Pay.payState.value as UserInfo?)?.isVip ?: UserPrefs.isVip2
                    }
                if (hasPermission || pzwmae_2.pzwmd()) {
                    pzwmae_2.pzwma()
                    host.lifecycleScope.launch {
                        host.savePictureToSystemAlbum()
                    }
                } else {
                    host.openPayPage(
                        10000,
                        "photo", "photo"
                    )
                }
                // Runs after either branch, whether the save was launched or the pay page opened.
                pzwmae_2.pzwmf()
            }
        }
    }
}
