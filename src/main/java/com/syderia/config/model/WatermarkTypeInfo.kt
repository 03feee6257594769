package com.syderia.config.model

import androidx.annotation.Keep

/** The watermark style last chosen: its type and its index within the type. */
@Keep
data class WatermarkTypeInfo(
    val styleType: Int = 0,
    val styleIndex: Int = 0,
)
