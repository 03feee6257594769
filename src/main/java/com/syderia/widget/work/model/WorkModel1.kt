package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Work template 1's own rows. */
@Keep
data class WorkModel1(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val personNumber: WatermarkItemInfo = WatermarkItemInfo(),
    val content: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
