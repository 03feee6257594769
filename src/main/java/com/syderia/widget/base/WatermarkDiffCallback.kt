package com.syderia.widget.base

import androidx.recyclerview.widget.DiffUtil
import com.syderia.model.RenmeMex

/** Rows are the same row when icon and title match; a change of content alone is "PAYLOAD_TEXT". */
class WatermarkDiffCallback : DiffUtil.ItemCallback<RenmeMex>() {
    override fun areItemsTheSame(oldItem: RenmeMex, newItem: RenmeMex): Boolean =
        oldItem.iconResId == newItem.iconResId && oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: RenmeMex, newItem: RenmeMex): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: RenmeMex, newItem: RenmeMex): Any? =
        if (oldItem.content != newItem.content) "PAYLOAD_TEXT" else null
}
