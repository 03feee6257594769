package com.syderia.widget.work.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Work template 2's own rows. */
@Keep
data class WorkModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val personName: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
