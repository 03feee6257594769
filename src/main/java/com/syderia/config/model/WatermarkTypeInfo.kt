package com.syderia.config.model

/** The watermark template last picked (WatermarkSettings.curWatermarkType): style type and index. */
data class WatermarkTypeInfo(val majorType: Int = 0, val subType: Int = 0)
