package com.syderia.common.ext

import android.animation.ValueAnimator
import android.view.View

/** Scales [view] by the animated value ("breathing" button). */
class BreathUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}

/** Stops [animator] while the view is off the window and starts it again on return. */
class BreathAttachListener(private val animator: ValueAnimator) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        if (!animator.isStarted) animator.start()
    }

    override fun onViewDetachedFromWindow(v: View) {
        animator.cancel()
    }
}
