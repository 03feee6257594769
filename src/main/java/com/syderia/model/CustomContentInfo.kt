package com.syderia.model

import androidx.annotation.Keep

/** The user's own line under a watermark, shown as "title：content". */
@Keep
data class CustomContentInfo(
    val title: String = "",
    val content: String = "",
)
