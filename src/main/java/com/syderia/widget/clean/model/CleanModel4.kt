/*
 * Holds three watermark rows, title, remark and cleanContent, each defaulting to an empty
 * WatermarkItemInfo when not supplied.
 */
package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CleanModel4(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val remark: WatermarkItemInfo = WatermarkItemInfo(),
    val cleanContent: WatermarkItemInfo = WatermarkItemInfo()
)
