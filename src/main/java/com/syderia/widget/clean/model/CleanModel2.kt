package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Clean template 2's own rows. */
@Keep
data class CleanModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
    val cleaner: WatermarkItemInfo = WatermarkItemInfo(),
    val organization: WatermarkItemInfo = WatermarkItemInfo(),
)
