/*
 * Pops a view in around a point. It gives the view a 3dp stroke-border background, starts it
 * transparent at 1.5x scale, and springs alpha and scale to 1. When the alpha spring ends,
 * ViewFadeOutListener fades the view out again, so each call shows a brief flash.
 */
package com.syderia.cam.utils

import android.util.TypedValue
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.syderia.cam.ui.main.StrokeBorderDrawable
import appcontext.AppContextHolder

object ViewPopAnimator {

    fun popInView(view: View, x: Float, y: Float) {

        StrokeBorderDrawable().also { strokeBorderDrawable ->
            val strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f, AppContextHolder.app.resources.displayMetrics
            )

            if (strokeBorderDrawable.paint.strokeWidth != strokeWidth) {
                strokeBorderDrawable.paint.strokeWidth = strokeWidth
            }

            val alphaAnim: SpringAnimation = SpringAnimation(view, DynamicAnimation.ALPHA, 1f)

            with(alphaAnim.spring) {
                stiffness = 800f
                // A damping ratio below 1 makes the spring overshoot, giving the bouncy pop.
                dampingRatio = 0.35f
            }

            alphaAnim.addEndListener(ViewFadeOutListener(view))

            val scaleXSpringAnimation = SpringAnimation(view, DynamicAnimation.SCALE_X, 1f)

            with(scaleXSpringAnimation.spring) {
                stiffness = 800f
                dampingRatio = 0.35f
            }

            val scaleYSpringAnimation = SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f)

            with(scaleYSpringAnimation.spring) {
                stiffness = 800f
                dampingRatio = 0.35f
            }

            view.background = strokeBorderDrawable

            view.visibility = View.VISIBLE
            // Subtracts half the size so the view's centre lands on x, y relative to its laid-out
            // position; e.g. width 100 and x 300 gives 250.
            view.translationX = x - view.width / 2f
            view.translationY = y - view.height / 2f
            // These start values must be set before the springs start, because each spring
            // animates from the property's current value.
            view.alpha = 0f
            view.scaleX = 1.5f
            view.scaleY = 1.5f

            alphaAnim.start()
            scaleXSpringAnimation.start()
            scaleYSpringAnimation.start()

        }
    }
}
