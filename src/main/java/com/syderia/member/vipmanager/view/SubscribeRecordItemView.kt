/*
 * Horizontal row for one subscription record. Its title is read from the first styleable attribute
 * in XML, and its content is set in code through setContent.
 */
package com.syderia.member.vipmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syderia.member.MemberStyleable
import databinding.SubItemRecordBinding

class SubscribeRecordItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {
    private val binding =
        SubItemRecordBinding.inflate(LayoutInflater.from(context), this)
    private var mContent: String = ""
    init {
        // Reads the title once; a missing attribute becomes an empty string, and the typed array
        // is recycled afterwards.
        context.theme.obtainStyledAttributes(
            attrs,
            MemberStyleable.SubscribeRecordItemView,
            DEFAULT_VALUE, DEFAULT_VALUE
        ).apply {
            mContent = getString(0) ?: ""
        }.recycle()
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        // The title read in init is applied here, after inflation finishes.
        binding.tvSubItemTitle.text = mContent
    }

    fun setContent(content: String) {
        binding.tvSubItemContent.text = content
    }

    companion object {
        // 默认值
        const val DEFAULT_VALUE = 0
    }
}
