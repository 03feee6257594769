/*
 * Map display settings, hidden by default, tagged with major and sub types.
 */
package com.syderia.model

import androidx.annotation.Keep

@Keep
data class MapInfo(
    /**
     * 是否显示
     */
    val show: Boolean = false,
    val majorType: Int = 0,
    val subType: Int = 0,
)
