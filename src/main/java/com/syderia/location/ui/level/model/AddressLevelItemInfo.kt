/*
 * Immutable value holding a title, a selection flag and an integer type, with a default for each
 * field.
 */
package com.syderia.location.ui.level.model

import androidx.annotation.Keep

@Keep
data class AddressLevelItemInfo(
    val title: String = "",
    val isSelected: Boolean = false,
    val type: Int = -1,
)
