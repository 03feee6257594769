/*
 * Saves the edited video after a debounced tap and a permission request. Access is granted
 * outright when the vendor is not restricted. Otherwise the VIP flag comes from the live pay state
 * or, if that holds no value, from the stored user prefs. Without access and without
 * pzwmae_2.pzwmd(), the member page opens instead.
 */
package com.syderia.cam.ui.video.edit

import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tools.pay.Pay
import com.syderia.cam.helper.PermissionHelper
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import kotlinx.coroutines.launch
import kotlinx.coroutines.pzwmae_2

class SaveClickListener(
    private val view: View,
    private val fragment: VideoWatermarkEditFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val lastClickTime: Long = view.getLastClickTime()
        // Ignore repeated taps within 300 ms; checkable views always pass
        if (now - lastClickTime > 300L || view is Checkable) {
            view.setLastClickTime(now)

            (view as TextView)
                .apply {
                    // Everything below runs in the callback given to requestPermission.
                    PermissionHelper.requestPermission(fragment) {
                        val isVip = if (!BlackAreaChecker.isRestrictedVendor())
                            true
                        else
                            Pay.payState.value?.isVip ?: UserPrefs.instance.isVip
                        if (isVip || pzwmae_2.pzwmd()) {
                            pzwmae_2.pzwma()
                            fragment.lifecycleScope.launch {
                                // The save runs as a coroutine tied to the fragment's lifecycle,
                                // so it is cancelled when that lifecycle is destroyed.
                                saveVideoTask(fragment)
                            }
                        } else {
                            fragment.showMemberPage(10000, "video", "video")
                        }
                        pzwmae_2.pzwmf()
                    }
                }
        }
    }
}
