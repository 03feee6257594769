package com.syderia.cam.ui.main.delegator

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syderia.cam.ui.picture.delegator.PictureWatermarkDelegator
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import dialog.PhotoSourceDialog
import settings.AppSettings

/**
 * The watermark template of a camera or result screen over [anchorView]: its state restored from
 * JSON, its opacity, the template picker, and moved above the picker while it shows.
 */
class WatermarkDelegator(
    private val fragment: Fragment,
    private val wmTemplate: WatermarkTemplateView,
    private val anchorView: View,
) {
    /** The last picked template, with its state from [json] (the state is the template's own). */
    fun applyWatermarkJson(json: String?) = wmTemplate.applySavedWatermark(json)

    /** The picture result screen's delegator: the same watermark lift over a dialog. */
    private val liftDelegator by lazy { PictureWatermarkDelegator(fragment.requireActivity(), wmTemplate, anchorView) }

    /** The template of the camera screen. */
    fun applyWatermarkGroup() = applyWatermarkJson(AppSettings.watermarkJson)

    fun showWatermarkDialog(fragmentManager: FragmentManager) = PhotoSourceDialog().apply {
        arguments = bundleOf("from" to "result")
        onSourceSelected = { translateWatermark(DialogShowEvent((it as Number).toInt())) }
        onDismissed = { translateWatermark(DialogDismissEvent(it)) }
        onOpacityChanged = { setOpacity(it) }
    }.show(fragmentManager, System.currentTimeMillis().toString())

    /** The watermark's bottom clears the dialog's top by 30 px, without leaving the screen. */
    fun translateWatermark(event: DialogShowEvent) = liftDelegator.translateWatermark(event)

    fun translateWatermark(event: DialogDismissEvent) = liftDelegator.translateWatermark(event)

    /** The template picker over the screen, as the video editor opens it. */
    fun setupWatermarks(onPicked: () -> Unit) = showWatermarkDialog(fragment.childFragmentManager)

    fun setWatermarkText(text: String?) = applyWatermarkJson(text)

    fun setOpacity(alpha: Float) {
        wmTemplate.customWm.alpha = alpha
    }
}
