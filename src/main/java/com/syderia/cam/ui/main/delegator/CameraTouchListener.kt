package com.syderia.cam.ui.main.delegator

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Touches on the preview: a tap focuses there, or shoots with press-to-shoot on. */
class CameraTouchListener(delegator: CameraDelegator) : View.OnTouchListener {
    private val detector = GestureDetector(delegator.views.previewView.context, TapGestureListener(delegator))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
