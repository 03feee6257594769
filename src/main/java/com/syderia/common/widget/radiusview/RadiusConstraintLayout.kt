package com.syderia.common.widget.radiusview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** Constraint layout of the rounded-view family; drawn as a plain constraint layout. */
class RadiusConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs)
