package com.syderia.cam.ui.puzzle

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.cam.helper.PermissionHelper
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.pzwmae_2
import kotlinx.coroutines.launch

class PuzzleEditSaveClickListener(
        val clickedView: View,
        val activity: PuzzleEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimestamp = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (currentTimestamp - (clickedView.getLastClickTime()) <= 300) {
            if (clickedView is Checkable) {
                clickedView.setLastClickTime(currentTimestamp)
            } else {
                return
            }
        } else {
            clickedView.setLastClickTime(currentTimestamp)
        }
        if (activity.screenshotInProgress) {
            ToastUtils.showToast(activity.getString(R.string.puzzle_screenshot_tips))
        } else {
            // The VIP check and save run only inside the permission request callback.
            PermissionHelper.requestPermission(activity) {
                // A user counts as VIP when the vendor is not restricted; otherwise the live pay
                // state decides, falling back to UserPrefs.isVip when that state is null.
                val isVip = !BlackAreaChecker.isRestrictedVendor() || Pay.payState.value?.isVip ?: UserPrefs.isVip
                // Non-VIP users go to payment with request code 10000 unless the pay-flow guard reports
                // it is blocked.
                if (!isVip && !pzwmae_2.pzwmd()) {
                    activity.startPayment(10000, "puzzle", "puzzle_photo")
                } else {
                    pzwmae_2.pzwma()
                    activity.captureBitmap {
                        activity.lifecycleScope.launch {
                            activity.savePictureToSystemAlbum(it)
                        }
                    }
                }
                // exit() runs on both branches, once captureBitmap returns, without waiting for
                // the saving coroutine.
                pzwmae_2.pzwmf()
            }
        }
    }
}
