/*
 * Clears the template view's overlay background when an animator ends. The start, cancel and
 * repeat callbacks are empty.
 */
package com.syderia.cam.widget.watermark

import android.animation.Animator

class AnimatorEndResetListener(
    private val templateView: WatermarkTemplateView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Resource id 0 removes the current background.
        templateView.binding.overlay.setBackgroundResource(0)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
