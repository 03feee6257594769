package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Style 3 of the other family: its own rows. */
@Keep
data class OtherModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
)
