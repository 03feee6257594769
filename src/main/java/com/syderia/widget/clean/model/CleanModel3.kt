/*
 * Holds five watermark rows for one editor model, each defaulting to an empty WatermarkItemInfo so
 * partial JSON or construction still yields a complete object.
 */
package com.syderia.widget.clean.model

import androidx.annotation.Keep
import com.syderia.ui.edit.model.WatermarkItemInfo

@Keep
data class CleanModel3(
    val title: WatermarkItemInfo = WatermarkItemInfo(),
    val questionRemark: WatermarkItemInfo = WatermarkItemInfo(),
    val cleanArea: WatermarkItemInfo = WatermarkItemInfo(),
    val cleanContent: WatermarkItemInfo = WatermarkItemInfo(),
    val organization: WatermarkItemInfo = WatermarkItemInfo()
)
