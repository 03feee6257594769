/*
 * Watermark data: a drawable resource id with optional content and title text.
 */
package com.syderia.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class WatermarkInfo(
    @DrawableRes
    val iconResId: Int = -1,
    val content: String? = "",
    val title: String? = ""
)
