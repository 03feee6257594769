package com.syderia.widget.other.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Style 1 of the other family: its own rows. */
@Keep
data class OtherModel1(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val department: WatermarkItemInfo = WatermarkItemInfo(),
    val accountManager: WatermarkItemInfo = WatermarkItemInfo(),
    val chaDingPerson: WatermarkItemInfo = WatermarkItemInfo(),
    val workerNumber: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
    val company: WatermarkItemInfo = WatermarkItemInfo(),
)
