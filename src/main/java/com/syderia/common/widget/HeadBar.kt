package com.syderia.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.xaydwl.timephoto.wmcam.R

/**
 * Title bar: a back button on the left and an image button on the right, shown while it has a listener. Taps elsewhere,
 * and on a button with no listener, reach the bar's own click listener.
 */
class HeadBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val leftButton = button(Gravity.START).apply { setImageResource(R.drawable.ic_head_bar_back) }
    private val rightButton = button(Gravity.END).apply { visibility = View.GONE }

    var leftClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            leftButton.setOnClickListener(value)
        }

    var rightClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            rightButton.setOnClickListener(value)
            rightButton.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    init {
        minimumHeight = resources.getDimensionPixelSize(R.dimen.head_bar_height)
    }

    /** Shows the right button with [resId]. */
    fun setRightBtnImageResource(@DrawableRes resId: Int) {
        rightButton.setImageResource(resId)
        rightButton.visibility = View.VISIBLE
    }

    private fun button(gravity: Int): ImageView {
        val size = resources.getDimensionPixelSize(R.dimen.head_bar_height)
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            addView(this, LayoutParams(size, size, gravity or Gravity.CENTER_VERTICAL))
        }
    }
}
