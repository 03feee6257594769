package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Edit text of the rounded-view family; drawn as a plain edit text. */
class RadiusEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs)
