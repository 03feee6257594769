package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Work template 3's own rows. */
@Keep
data class WorkModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val content: WatermarkItemInfo = WatermarkItemInfo(),
    val topic: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
