package com.syderia.biz.export.location

import androidx.annotation.Keep

/**
 * 定位精度等级切换事件
 *
 * @param level  定位信息等级
 */
@Keep
data class LocationLevelEvent(val level: Int)
