package com.syderia.common.widget.drag

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.xaydwl.timephoto.wmcam.R
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The watermark's canvas: a touch that starts on the watermark (the child fl_watermark) drags it
 * with one finger and zooms and rotates it with two; a tap on it goes to the custom click listener.
 * Touches elsewhere pass through to the views below (the camera preview). Events arrive in this
 * view's own frame, so a drag follows the finger whatever [rotateAngle] the canvas is turned by.
 */
class DragZoomRotateController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var customClickListener: OnClickListener? = null
    var scaleEnabled = true
    var rotateAngle = 0
        private set

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    private var startSpan = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f

    private val target: View? get() = findViewById(R.id.fl_watermark)

    fun setOnCustomClickListener(listener: OnClickListener?) {
        customClickListener = listener
    }

    fun setRotateAngle(angle: Int) {
        rotateAngle = angle
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        ev.actionMasked == MotionEvent.ACTION_DOWN && hitsTarget(ev.x, ev.y)

    private fun hitsTarget(x: Float, y: Float): Boolean {
        val t = target ?: return false
        if (t.visibility != VISIBLE) return false
        val point = floatArrayOf(x - t.left, y - t.top)
        Matrix().also { t.matrix.invert(it) }.mapPoints(point)
        return point[0] in 0f..t.width.toFloat() && point[1] in 0f..t.height.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val t = target ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!hitsTarget(event.x, event.y)) return false
                downX = event.x; downY = event.y
                lastX = event.x; lastY = event.y
                moved = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startSpan = span(event)
                startAngle = angle(event)
                startScale = t.scaleX
                startRotation = t.rotation
                moved = true
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2) {
                if (scaleEnabled && startSpan > 0f) {
                    val scale = (startScale * span(event) / startSpan).coerceIn(0.5f, 3f)
                    t.scaleX = scale
                    t.scaleY = scale
                }
                t.rotation = startRotation + angle(event) - startAngle
            } else {
                if (hypot(event.x - downX, event.y - downY) > touchSlop) moved = true
                if (moved) {
                    t.translationX += event.x - lastX
                    t.translationY += event.y - lastY
                }
                lastX = event.x; lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The finger left on the screen goes on dragging from where it is.
                val rest = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(rest); lastY = event.getY(rest)
            }
            MotionEvent.ACTION_UP -> if (!moved) customClickListener?.onClick(this)
        }
        return true
    }

    private fun span(e: MotionEvent) = hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0))

    private fun angle(e: MotionEvent) =
        Math.toDegrees(atan2((e.getY(1) - e.getY(0)).toDouble(), (e.getX(1) - e.getX(0)).toDouble())).toFloat()
}
