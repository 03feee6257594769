package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Linear layout of the rounded-view family; drawn as a plain linear layout. */
class RadiusLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
