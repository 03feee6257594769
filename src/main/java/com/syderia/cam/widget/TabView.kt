/*
 * A ConstraintLayout tab that inflates a badge layout and sets its label from the first styled
 * attribute. Callers can toggle a fake-bold paint flag and set the text color, and mBinding
 * exposes the binding for direct access.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.syderia.common.ext.setupTabView
import app.databinding.RadiusBadgeBinding
import res.ResourceIds

class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding = RadiusBadgeBinding.inflate(LayoutInflater.from(context), this)
    val mBinding: RadiusBadgeBinding get() = binding

    init {
        context.theme.obtainStyledAttributes(attrs, ResourceIds.radius_badge, 0, 0).apply {
            binding.badgeText.text = getString(0).orEmpty()
            recycle()
        }
        binding.root.setupTabView()
    }

    fun setBold(isBold: Boolean) {
        if (isBold) {
            // OR sets only the fake-bold bit and keeps the other paint flags. The else branch
            // clears that one bit with AND NOT, so repeated calls give the same flags.
            binding.badgeText.paintFlags = binding.badgeText.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        } else {
            binding.badgeText.paintFlags = binding.badgeText.paintFlags and (Paint.FAKE_BOLD_TEXT_FLAG.inv())
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.badgeText.setTextColor(color)
    }
}
