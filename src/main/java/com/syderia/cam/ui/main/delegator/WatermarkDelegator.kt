package com.syderia.cam.ui.main.delegator

import android.graphics.Rect
import android.view.View
import app.watermark.settings.WatermarkSettings
import androidx.fragment.app.Fragment
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import dialog.PhotoSourceDialog

/** The watermark template of a camera or result screen over [anchorView]: its state restored from JSON, its opacity. */
class WatermarkDelegator(
    private val fragment: Fragment,
    private val wmTemplate: WatermarkTemplateView,
    private val anchorView: View,
) {
    /** The last picked template, with its state from [json] (the state is the template's own). */
    fun applyWatermarkJson(json: String?) {
        WatermarkSettings.curWatermarkType.let { wmTemplate.setWatermarkStyle(it.majorType, it.subType) }
        if (!json.isNullOrEmpty()) wmTemplate.applyWatermarkJsonInfo(json)
    }

    fun setOpacity(alpha: Float) {
        wmTemplate.customWm.alpha = alpha
    }

    fun setAlpha(alpha: Float) = setOpacity(alpha)

    fun setWatermarkAlpha(alpha: Float) = setOpacity(alpha)

    /** Lifts the watermark above a dialog [event].height tall rising from the window's bottom. */
    fun translateWatermark(event: DialogShowEvent) {
        val rect = Rect()
        wmTemplate.customWm.getGlobalVisibleRect(rect)
        val (top, bottom) = rect.top to rect.bottom
        fragment.requireActivity().window.decorView.getGlobalVisibleRect(rect)
        val overlap = bottom - (rect.bottom - event.height)
        if (overlap > 0) wmTemplate.animateBottomMargin(if (top - overlap < 0) top.toFloat() else overlap + 30f)
    }

    fun translateWatermark(event: DialogDismissEvent) = wmTemplate.animateBottomMargin(0f)

    /** Opens the template picker over the screen; [onDismiss] runs when it closes. */
    fun setupWatermarks(onDismiss: () -> Unit) = PhotoSourceDialog().also { picker ->
        picker.onShow = { translateWatermark(DialogShowEvent(it)) }
        picker.onDismiss = {
            translateWatermark(DialogDismissEvent(it))
            onDismiss()
        }
        picker.onSettingChanged = ::setOpacity
        picker.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
    }
}
