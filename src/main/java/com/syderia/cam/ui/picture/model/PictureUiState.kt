/*
 * Holds a width, a height and two type codes, each defaulting to zero.
 */
package com.syderia.cam.ui.picture.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class PictureUiState(
    val width: Int = 0,
    val height: Int = 0,
    val majorType: Int = 0,
    val subType: Int = 0,
)
