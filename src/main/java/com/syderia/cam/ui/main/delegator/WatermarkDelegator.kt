package com.syderia.cam.ui.main.delegator

import android.view.View
import androidx.fragment.app.Fragment
import com.syderia.cam.widget.watermark.WatermarkTemplateView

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

    fun setWatermarkAlpha(alpha: Float) = setOpacity(alpha)
}
