package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Style 4 of the other family: its own rows. */
@Keep
data class OtherModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val sender: WatermarkItemInfo = WatermarkItemInfo(),
    val senderPhoneNum: WatermarkItemInfo = WatermarkItemInfo(),
    val receiver: WatermarkItemInfo = WatermarkItemInfo(),
    val receiverPhoneNum: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
