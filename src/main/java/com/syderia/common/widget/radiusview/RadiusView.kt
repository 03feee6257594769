package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Plain view of the rounded-view family. */
class RadiusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
