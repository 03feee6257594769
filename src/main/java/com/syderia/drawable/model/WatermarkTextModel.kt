package com.syderia.drawable.model

import androidx.annotation.ColorInt
import androidx.annotation.Keep

/** One label of a tiled text watermark; [textSize] is in sp. */
@Keep
data class WatermarkTextModel(
    val text: String,
    @ColorInt val textColor: Int,
    val textSize: Int = 12,
    val isBold: Boolean = false,
)
