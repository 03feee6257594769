package com.syderia.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import java.io.Serializable

/**
 * Builds spanned text segment by segment: [append] closes the pending segment [text] into
 * [builder] and starts the next one, so a [clickSpan] set after an append applies to that segment.
 */
class SpanBuilder {
    var builder: SpannableStringBuilder = SerializableSpannableStringBuilder()
    var text: CharSequence = ""
    var type: Int = -1
    var textView: TextView? = null
    var clickSpan: ClickableSpan? = null
    var isCreated: Boolean = false

    /** Clears the pending segment's style. */
    fun setDefault() {
        type = -1
        clickSpan = null
    }

    fun append(text: CharSequence) {
        applyLast()
        this.text = text
    }

    /** Writes the pending segment, with its click span if any, into [builder]. */
    fun applyLast() {
        val start = builder.length
        builder.append(text)
        clickSpan?.let { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        text = ""
        setDefault()
    }

    class SerializableSpannableStringBuilder : SpannableStringBuilder(), Serializable
}
