package com.syderia.widget.inspection.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Inspection style 4's own rows. */
@Keep
data class InspectionModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val company: WatermarkItemInfo = WatermarkItemInfo(),
    val inspector: WatermarkItemInfo = WatermarkItemInfo(),
    val inspectionType: WatermarkItemInfo = WatermarkItemInfo(),
    val inspectionWay: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
