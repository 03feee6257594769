/*
 * When the animation it listens to ends, whether cancelled or not, fades the target view to
 * transparent with a soft, non-bouncing spring.
 */
package com.syderia.cam.utils

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class ViewFadeOutListener(
    private val targetView: View
) : DynamicAnimation.OnAnimationEndListener {
    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        val alphaSpringAnimation: SpringAnimation = SpringAnimation(targetView, DynamicAnimation.ALPHA, 0f)
        with(alphaSpringAnimation.spring) {
            stiffness = 100f
            dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        }

        alphaSpringAnimation.start()
    }
}
