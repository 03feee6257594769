package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Clean template 1's own rows. */
@Keep
data class CleanModel1(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val inspector: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
