/*
 * Handles the save button on the puzzle preview. After a debounce and an analytics event, it asks
 * for permission and then either saves the puzzle to the system album or opens the membership
 * page. The save runs in the activity's lifecycle scope.
 */
package com.syderia.cam.ui.puzzle

import analytics.AnalyticsTracker
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tools.pay.Pay
import com.syderia.cam.helper.PermissionHelper
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import kotlinx.coroutines.launch
import app.pay.BlackAreaChecker
import app.pay.UserInfo
import app.pay.UserPrefs

class SaveClickListener(private val view: View, private val activity: PuzzlePreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Clicks within 300 ms of the last accepted one are dropped, and Checkable views skip this
        // check.
        if (currentTime - view.getLastClickTime() > 300L || view is Checkable) {
            view.setLastClickTime(currentTime)
            (view as TextView).apply {
                AnalyticsTracker.logEvent("puzzle_save_clk", null)

                // The VIP check and the save run only inside the permission callback.
                PermissionHelper.requestPermission(activity) {
                    // Only restricted vendors are gated, and every other user counts as VIP. For a
                    // restricted vendor, a null pay state falls back to the stored preference.
                    val isVip = if (BlackAreaChecker.isRestrictedVendor()) {
                        (Pay.payState.value as UserInfo?)?.isVip ?: UserPrefs.isVip
                    } else {
                        true
                    }
                    // A user who is not VIP can still save when pzwmd() returns true. pzwma() is
                    // called before the save starts.
                    if (isVip || kotlinx.coroutines.pzwmae_2.pzwmd()) {
                        kotlinx.coroutines.pzwmae_2.pzwma()
                        activity.lifecycleScope.launch {
                            savePictureToSystemAlbum(activity)
                        }
                    } else {
                        // The codes 10000 and "puzzle" mark this entry point, while share uses its
                        // own.
                        activity.openMemberPage(10000, "puzzle", "puzzle_photo")
                    }
                    // This runs after both branches, whether the save began or the member page
                    // opened.
                    kotlinx.coroutines.pzwmae_2.pzwmf()
                }
            }
        }
    }
}
