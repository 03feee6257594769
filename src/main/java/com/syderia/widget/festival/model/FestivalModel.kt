package com.syderia.widget.festival.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** A festival watermark's own row: its title. */
@Keep
data class FestivalModel(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
)
