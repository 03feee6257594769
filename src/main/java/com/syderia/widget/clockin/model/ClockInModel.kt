package com.syderia.widget.clockin.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** A clock-in watermark's own row: its remark. */
@Keep
data class ClockInModel(
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
