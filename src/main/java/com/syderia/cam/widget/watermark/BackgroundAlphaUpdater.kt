/*
 * Copies each animated value onto the layout background's alpha on every animation frame.
 */
package com.syderia.cam.widget.watermark

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class BackgroundAlphaUpdater(
    private val template: ConstraintLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs an animator that yields Int values, for example one built with ofInt. A
        // null background is skipped.
        val alpha = animator.animatedValue as Int
        template.background?.alpha = alpha
    }
}
