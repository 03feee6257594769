/*
 * Shows a flash-mode popup below the flash anchor when the flash button is clicked, marking which
 * of its two options matches the camera's current flash state. The fragment's flashPopupShowing
 * flag stops a second popup from opening while one is up. FlashPopupDismissListener clears that
 * flag on dismiss, and the two option listeners are handed the popup.
 */
package com.syderia.cam.ui.video

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.google.gson.internal.pzwmr_2
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.common.ext.dp
import com.syderia.common.ext.lastClickTime
import com.syderia.common.ext.setLastClickTime
import com.xaydwl.timephoto.wmcam.R

internal class FlashButtonClickListener(
    private val view: View,
    private val fragment: VideoRecordFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // Clicks within 300 ms of the last accepted one are dropped: a click accepted at 1000
        // makes one at 1250 ignored and one at 1301 accepted. Checkable views skip this check.
        if (time - view.lastClickTime() <= 300L && view !is Checkable) {
            return
        }
        view.setLastClickTime(time)
        val currentFlash = fragment.cameraViewModel().readonlyCameraState.value.flash
        // 菜单未弹出时才弹出菜单
        if (!fragment.flashPopupShowing) {
            val inflate = LayoutInflater.from(fragment.context)
                .inflate(R.layout.layout_video_flash_setting, fragment.mBinding.root, false)
            val binding = VideoBindings.FlashSettingBinding.bind(inflate)
            val popupWindow =
                PopupWindow(binding.root, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            popupWindow.width = pzwmr_2.dimensionPixelSize(R.dimen.dp_171)

            // Only OFF and TORCH map to an option, so any other flash mode leaves both unselected.
            binding.llCloseFlash.isSelected = currentFlash == Flash.OFF
            binding.llFlashlight.isSelected = currentFlash == Flash.TORCH

            popupWindow.setOnDismissListener(FlashPopupDismissListener(fragment))
            popupWindow.isOutsideTouchable = true
            // The popup is shifted left by half its width and moved 20dp down.
            popupWindow.showAsDropDown(
                fragment.mBinding.flashAnchor, -pzwmr_2.dimensionPixelSize(R.dimen.dp_171) / 2, 20f.dp().toInt(),
                Gravity.CENTER
            )
            fragment.flashPopupShowing = true
            binding.llCloseFlash.setOnClickListener(FlashOffClickListener(binding.llCloseFlash, fragment, popupWindow))
            binding.llFlashlight.setOnClickListener(FlashTorchClickListener(binding.llFlashlight, fragment, popupWindow))
        }
    }
}
