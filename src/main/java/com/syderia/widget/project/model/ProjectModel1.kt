package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Project template 1's own rows. */
@Keep
data class ProjectModel1(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val projectContent: WatermarkItemInfo = WatermarkItemInfo(),
    val projectArea: WatermarkItemInfo = WatermarkItemInfo(),
    val company: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
