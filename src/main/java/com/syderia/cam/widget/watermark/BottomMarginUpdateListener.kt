package com.syderia.cam.widget.watermark

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

/** Moves the watermark to the animated bottom margin (px). */
class BottomMarginUpdateListener(
    private val templateView: WatermarkTemplateView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        templateView.mBinding.flWatermark.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = (animator.animatedValue as Float).toInt()
        }
    }
}
