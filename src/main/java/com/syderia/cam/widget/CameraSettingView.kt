/*
 * Each bind rebuilds the four flash buttons from the flash mode read at that moment and highlights
 * the current one. A tap calls selectFlash, which also switches the torch, and then hides the row.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel
import com.xaydwl.timephoto.wmcam.R

/** The flash choices under the top bar: bound to a screen's settings, it opens; a choice sets the flash and closes it. */
class CameraSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val choices = listOf(
        Flash.OFF to R.string.flash_off, Flash.AUTO to R.string.flash_auto, Flash.ON to R.string.flash_on, Flash.TORCH to R.string.flash_torch
    )

    fun bindViewModel(viewModel: CameraSettingViewModel) {
        // Cleared first so that repeated binds don't stack extra rows of buttons.
        removeAllViews()
        val current = viewModel.uiState.value.flashMode
        choices.forEach { (flash, label) ->
            addView(TextView(context).apply {
                setText(label)
                gravity = Gravity.CENTER
                // The highlight uses the mode read at bind time. It changes only when the row is
                // rebuilt.
                setTextColor(if (flash == current) Color.parseColor("#13E2DA") else Color.WHITE)
                setOnClickListener {
                    viewModel.selectFlash(flash)
                    this@CameraSettingView.visibility = GONE
                }
            }, LayoutParams(0, resources.getDimensionPixelSize(R.dimen.head_bar_height), 1f))
        }
        // Binding toggles the row: a second bind while it is showing hides it.
        visibility = if (visibility == VISIBLE) GONE else VISIBLE
    }
}
