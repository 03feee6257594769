package com.syderia.common.ext

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.imagecapture.ShowKeyboardTask

/** Readies a button for throttled clicks: its first click is always accepted. */
fun setupClickThrottle(view: View) {
    view.lastClickTime = 0L
}

fun showImage(image: ImageView) = image.show()

fun hideImage(image: ImageView) = image.hide()

fun View.setDividerVisible(visible: Boolean) = setVisible(visible)

/** A tab takes taps even before a listener is set. */
fun View.setupTabView() {
    isClickable = true
    isFocusable = true
}

/** Dims the view while it is pressed; clicks still reach its click listener. */
@SuppressLint("ClickableViewAccessibility")
fun View.applyPressEffect() {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}

/** The text buttons' look: the same press effect as [applyPressEffect]. */
@JvmName("applyTextStyleTo")
fun TextView.applyTextStyle() = applyPressEffect()

fun applyTextStyle(textView: TextView) = textView.applyTextStyle()

/** A selection mark: shown and selected while [selected], gone otherwise. */
fun View.setSelectedState(selected: Boolean) {
    isSelected = selected
    setVisible(selected)
}

/** Focuses the view and opens the keyboard once the view can take input. */
fun View.showSoftKeyboard() {
    requestFocus()
    post(ShowKeyboardTask(2, this))
}

fun EditText.readText(): String = text?.toString() ?: ""

/** Shows the view by raising its alpha from 0 to 1. */
fun View.fadeIn(duration: Long = 300L) {
    alpha = 0f
    show()
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addUpdateListener { alpha = it.animatedValue as Float }
    }.start()
}
