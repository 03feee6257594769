package com.syderia.setting.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A row of the settings dialog: its title, taken from the layout. */
class SettingFuncItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
