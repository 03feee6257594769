package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Project template 2's own rows. */
@Keep
data class ProjectModel2(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val projectContent: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
