package com.syderia.widget.inspection.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Inspection style 2's own rows. */
@Keep
data class InspectionModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val inspectionContent: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
