/*
 * Rebuilds the preview's ConstraintLayout params for the delegator's current mode, or forwards a
 * watermark date, depending on type. For type 0 the params are rewritten and reassigned so the
 * view lays out again. Two tasks are then posted: PreviewRectUpdater records the preview's rect,
 * and a BottomViewRunnable carries TopViewTintUpdater. Other types pass the argument date and the
 * WatermarkTimeInfo's time type to the function held as context.
 */
package com.syderia.cam.ui.main.delegator

import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.widget.BottomViewRunnable
import com.syderia.common.ext.ToastUtils
import com.syderia.common.util.TimeType
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.xaydwl.timephoto.wmcam.R
import java.util.Date

class LayoutUpdater(
    private val type: Int,
    private val context: Any,
    private val extra: Any
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Type 0 expects a Number argument, a CameraDelegator context and a PreviewView extra.
        // Other types expect a Date, a (Date, TimeType) function and a WatermarkTimeInfo; any
        // other value makes the casts throw.
        when (type) {
            0 -> {
                (arg as Number).toInt()
                val delegator = context as CameraDelegator
                val views = delegator.views
                val previewView = views.previewView
                val lp = previewView.layoutParams as ConstraintLayout.LayoutParams
                // In these params -1 unsets a constraint and 0 means the parent. A mode outside 0
                // to 3 reapplies the params unchanged.
                when (delegator.mode) {
                    0 -> {
                        lp.dimensionRatio = "1:1"
                        lp.bottomToBottom = -1
                        lp.bottomToTop = views.bottomView.id
                        lp.topToTop = -1
                        lp.topToBottom = views.topView.id
                        lp.bottomMargin = 0
                        lp.height = ToastUtils.screenWidth()
                    }
                    1 -> {
                        lp.dimensionRatio = "3:4"
                        lp.bottomToBottom = -1
                        lp.bottomToTop = views.bottomView.id
                        lp.topToTop = -1
                        lp.topToBottom = views.topView.id
                        lp.bottomMargin = 0
                        // Example: a 1080 px wide screen gives 1080 * 4 / 3 = 1440 px.
                        lp.height = (ToastUtils.screenWidth() * 4.0f / 3.0f).toInt()
                    }
                    2 -> {
                        // The height alone sizes it: a ratio left from another mode would size the width.
                        lp.dimensionRatio = null
                        val bottomRect = views.bottomView.position
                        val topRect = views.topView.position
                        val topViewId = views.topView.id
                        val bottomViewId = views.bottomView.id
                        // Example: width 1080 gives 1920. If the bottom view's top is 1700, then
                        // 1920 > 1700. With the top view ending at 200 and the bottom view at
                        // 2300, the 2100 px span holds 1920, so the preview is anchored to the
                        // bottom view.
                        val targetHeight = ToastUtils.screenWidth() * 16 / 9.0f
                        if (targetHeight > bottomRect.top) {
                            val availableHeight = bottomRect.bottom - topRect.bottom
                            if (availableHeight >= targetHeight) {
                                lp.topToBottom = -1
                                lp.bottomToBottom = bottomViewId
                                // The negative margin lets the preview extend dp_10 beyond the
                                // bottom view's bottom edge.
                                lp.bottomMargin = -com.google.gson.internal.pzwmr_2.dimensionPixelSize(R.dimen.dp_10)
                            } else {
                                lp.topToBottom = topViewId
                                lp.bottomToBottom = -1
                                lp.bottomMargin = 0
                            }
                            lp.topToTop = -1
                            lp.bottomToTop = -1
                        } else {
                            lp.topToTop = 0
                            lp.bottomToBottom = -1
                            lp.topToBottom = -1
                            lp.bottomToTop = -1
                            lp.bottomMargin = 0
                        }
                        lp.height = targetHeight.toInt()
                    }
                    3 -> {
                        lp.dimensionRatio = null
                        lp.topToBottom = -1
                        lp.bottomToTop = -1
                        lp.topToTop = 0
                        // A height of 0 with top and bottom both on the parent makes the preview
                        // fill the parent vertically.
                        lp.height = 0
                        lp.bottomToBottom = 0
                        lp.bottomMargin = 0
                    }
                }
                previewView.layoutParams = lp
                previewView.post(PreviewRectUpdater(extra as PreviewView, delegator))
                val bottomView = views.bottomView
                val currentMode = delegator.mode
                bottomView.binding.root.post(BottomViewRunnable(bottomView, currentMode, TopViewTintUpdater(delegator)))
                return Unit
            }
            else -> {
                val date = arg as Date
                val timeType = (extra as WatermarkTimeInfo).timeType
                (context as Function2<Date, TimeType, Unit>).invoke(date, timeType)
                return Unit
            }
        }
    }
}
