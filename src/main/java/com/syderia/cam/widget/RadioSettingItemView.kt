/*
 * A vertical LinearLayout that inflates a card layout and shows a title, an optional icon, a
 * divider and a selected right icon. The values come from styled attributes, are kept in fields
 * during init, and are only pushed into the bound views in onFinishInflate.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syderia.common.ext.hideImage
import com.syderia.common.ext.setDividerVisible
import com.syderia.common.ext.showImage
import app.databinding.CardActionBinding
import res.ResourceIds

class RadioSettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = CardActionBinding.inflate(LayoutInflater.from(context), this)

    private var title = ""
    private var image: Drawable? = null
    private var dividerVisible = true
    private var selected = true

    init {
        // The attributes are read here and stored in fields because the views are filled later in
        // onFinishInflate. recycle runs after the last read. A missing selected attribute gives
        // false, which overrides the field's initial true.
        context.theme.obtainStyledAttributes(attrs, ResourceIds.radio_setting_item, 0, 0).apply {
            title = getString(4).orEmpty()
            image = getDrawable(0)
            dividerVisible = getBoolean(2, true)
            selected = getBoolean(1, false)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        binding.actionText.text = title
        // A null drawable hides the icon view; otherwise the view is shown and the drawable is
        // set.
        image?.let {
            showImage(binding.actionIcon)
            binding.actionIcon.setImageDrawable(it)
        } ?: hideImage(binding.actionIcon)
        dividerVisible.let { visible ->
            binding.divider.setDividerVisible(visible)
        }
        binding.rightIcon.isSelected = selected
    }
}
