package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Work template 4's own rows. */
@Keep
data class WorkModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val content: WatermarkItemInfo = WatermarkItemInfo(),
    val personName: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
