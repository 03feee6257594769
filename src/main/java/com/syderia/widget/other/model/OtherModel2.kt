package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Style 2 of the other family: its own rows. */
@Keep
data class OtherModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val commodityName: WatermarkItemInfo = WatermarkItemInfo(),
    val salesMan: WatermarkItemInfo = WatermarkItemInfo(),
    val visitResult: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
