package com.syderia.ui.preview.model

import androidx.annotation.DrawableRes

/**
 * One style in the watermark picker's grid.
 *
 * @property type the style's family and [index] its place in it, as WatermarkTemplateView.setWatermarkStyle takes them
 * @property preview the style's preview image
 */
data class WatermarkPreviewItem(
    val type: Int,
    val index: Int,
    @DrawableRes val preview: Int,
    val selected: Boolean = false,
)
