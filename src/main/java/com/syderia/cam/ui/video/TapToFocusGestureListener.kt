/*
 * Focuses the camera view where a single tap lands and pops up the focus point there.
 */
package com.syderia.cam.ui.video

import android.view.GestureDetector
import android.view.MotionEvent
import com.syderia.cam.utils.ViewPopAnimator

/**
 * 点击聚焦手势监听器
 */
internal class TapToFocusGestureListener(private val fragment: VideoRecordFragment) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims the down event, so the following events and the tap reach this
     * listener.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // 设置对焦点
        fragment.mBinding.cameraView.startAutoFocus(e.x, e.y)
        // 显示对焦点动画
        ViewPopAnimator.popInView(fragment.mBinding.focusPoint, e.x, e.y)
        return true
    }
}
