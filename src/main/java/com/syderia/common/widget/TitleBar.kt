/*
 * Builds a title bar in code: a back label pinned to the start and a title view centred over the
 * whole bar. The title's text view is reached through titleContainer, and the back label's taps go
 * to backClickListener.
 */
package com.syderia.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.xaydwl.timephoto.wmcam.R

/** A page's title bar: a back control on the left and the title in the middle. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class TitleContainer(val titleView: TextView)

    private val backView = TextView(context).apply {
        setText(R.string.back)
        gravity = Gravity.CENTER
        /**
         * This padding is in pixels, not dp.
         */
        setPadding(32, 0, 32, 0)
    }

    val titleContainer = TitleContainer(TextView(context).apply { textSize = 17f })

    var backClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            backView.setOnClickListener(value)
        }

    init {
        // The back label is added first, so a long title drawn after it overlaps it.
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleContainer.titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
