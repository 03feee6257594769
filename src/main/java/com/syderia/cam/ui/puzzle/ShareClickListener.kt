/*
 * Handles the share button on the puzzle preview. Restricted-vendor users who are not VIP are sent
 * to the membership page, and everyone else shares the current image path in the activity's
 * lifecycle scope. No permission request is made first.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tools.pay.Pay
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import kotlinx.coroutines.launch
import app.pay.BlackAreaChecker
import app.pay.UserInfo
import app.pay.UserPrefs

class ShareClickListener(private val view: View, private val activity: PuzzlePreviewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.getLastClickTime() > 300L || view is Checkable) {
            view.setLastClickTime(currentTime)
            (view as TextView).apply {
                // Outside restricted vendors everyone counts as VIP, and inside them a null pay
                // state falls back to stored prefs.
                val isVip = if (BlackAreaChecker.isRestrictedVendor()) {
                    (Pay.payState.value as UserInfo?)?.isVip ?: UserPrefs.isVip
                } else {
                    true
                }
                if (isVip || kotlinx.coroutines.pzwmae_2.pzwmd()) {
                    kotlinx.coroutines.pzwmae_2.pzwma()
                    // The path is read at click time, before the coroutine starts, so a later
                    // change to the activity's path does not affect this share.
                    val imagePath = activity.imagePath
                    activity.lifecycleScope.launch {
                        shareImage(imagePath, activity)
                    }
                } else {
                    // The codes 10001 and "puzzle_share" set this apart from the save entry point.
                    activity.openMemberPage(10001, "puzzle_share", "puzzle_photo")
                }
                // This runs after either branch.
                kotlinx.coroutines.pzwmae_2.pzwmf()
            }
        }
    }
}
