package com.syderia.cam.ui.main.delegator

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent

/** The watermark template of a camera or result screen over [anchorView]: its state restored from JSON, its opacity. */
class WatermarkDelegator(
    private val fragment: Fragment,
    private val wmTemplate: WatermarkTemplateView,
    private val anchorView: View,
) {
    fun applyWatermarkJson(json: String?) {
        if (!json.isNullOrEmpty()) wmTemplate.applyWatermarkJsonInfo(json)
    }

    fun setOpacity(alpha: Float) {
        wmTemplate.customWm.alpha = alpha
    }

    fun setAlpha(alpha: Float) = setOpacity(alpha)

    /** The picker's opacity, under the collage tab's name. */
    fun applyScale(alpha: Float) = setOpacity(alpha)

    /** A bottom dialog opened: the watermark rises 30 px clear of it, at most to the screen's top. */
    fun translateWatermark(event: DialogShowEvent) {
        val rect = Rect()
        wmTemplate.customWm.getGlobalVisibleRect(rect)
        val overlap = rect.bottom - (fragment.requireActivity().window.decorView.height - event.height)
        wmTemplate.animateBottomMargin(if (overlap <= 0) 0F else minOf(overlap + 30, rect.top).toFloat())
    }

    /** The dialog closed: the watermark goes back. */
    fun translateWatermark(event: DialogDismissEvent) = wmTemplate.animateBottomMargin(0F)

    fun setWatermarkAlpha(alpha: Float) = setOpacity(alpha)
}
