package com.syderia.ui.edit.model

import androidx.annotation.Keep

/**
 * One row of the watermark editor.
 *
 * @property itemType 0 time, 1 address, 2 weather, 3 lat/lng, 4 altitude, 5 remark, 6 contract,
 * 7 title, 8 map, 9 custom content, 10 empty; 1001 and up are a style's own rows
 * @property switchType 0 shown, 1 hidden, 2 always shown
 * @property extra the time row's [WatermarkTimeInfo] as JSON
 */
@Keep
data class WatermarkItemInfo(
    val content: String = "",
    val switchType: Int = 0,
    val itemType: Int = 0,
    val title: String = "",
    val hint: String = "",
    val editable: Boolean = false,
    val maxLength: Int = 0,
    val extra: String = "",
)

/**
 * The time chosen in the editor.
 *
 * @property confirmed true once the user has set the time by hand
 */
@Keep
data class WatermarkTimeInfo(
    val timeType: Int = 0,
    val timestamp: Long = 0L,
    val confirmed: Boolean = false,
)
