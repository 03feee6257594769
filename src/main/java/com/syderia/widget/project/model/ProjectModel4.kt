package com.syderia.widget.project.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

/** Project template 4's own rows. */
@Keep
data class ProjectModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val projectManager: WatermarkItemInfo = WatermarkItemInfo(),
    val monitorManger: WatermarkItemInfo = WatermarkItemInfo(),
    val projectContent: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
)
