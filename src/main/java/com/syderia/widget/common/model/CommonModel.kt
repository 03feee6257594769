package com.syderia.widget.common.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** The common styles' own row: the remark. */
@Keep
data class CommonModel(
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)

/** Common style 2's own rows: contract information and remark. */
@Keep
data class CommonModel2(
    val contract: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)

/** The text watermark's own row: its title. */
@Keep
data class CommonModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
)
