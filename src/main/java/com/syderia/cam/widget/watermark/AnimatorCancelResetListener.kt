/*
 * Clears the template view's overlay background when an animator is cancelled. The start, end and
 * repeat callbacks are empty.
 */
package com.syderia.cam.widget.watermark

import android.animation.Animator

class AnimatorCancelResetListener(
    private val templateView: WatermarkTemplateView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
        // Resource id 0 removes the current background.
        templateView.binding.overlay.setBackgroundResource(0)
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
