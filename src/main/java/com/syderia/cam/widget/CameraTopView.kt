package com.syderia.cam.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CameraTopBinding
import com.syderia.common.ext.setVisible
import com.xaydwl.timephoto.wmcam.R

/** The camera's top bar: flash button, VIP entry and settings. */
class CameraTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: CameraTopBinding

    /** True while the bar's popup menu is open; the popup's dismiss listener clears it. */
    var isPopupShowing = false

    init {
        inflate(context, R.layout.layout_camera_top_view, this)
        binding = CameraTopBinding.bind(this)
    }

    /** The bar's on-screen rectangle, as a fresh copy. */
    val position: Rect
        get() = Rect().also { binding.root.getGlobalVisibleRect(it) }

    fun setOnVipClickListener(listener: OnClickListener) = binding.tvVip.setOnClickListener(listener)

    fun setOnSettingClickListener(listener: OnClickListener) = binding.tvSetting.setOnClickListener(listener)

    fun setOnFlashClickListener(listener: OnClickListener) = binding.icon.setOnClickListener(listener)

    fun setVipVisible(visible: Boolean) = binding.tvVip.setVisible(visible)

    fun setFlashImageResource(@DrawableRes resId: Int) = binding.icon.setImageResource(resId)
}
