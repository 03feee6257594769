package com.syderia.widget.base

import androidx.recyclerview.widget.DiffUtil
import com.syderia.model.WatermarkInfo

/** Rows are the same row when icon and title match; a change of content alone is "PAYLOAD_TEXT". */
class WatermarkDiffCallback : DiffUtil.ItemCallback<WatermarkInfo>() {
    override fun areItemsTheSame(oldItem: WatermarkInfo, newItem: WatermarkInfo): Boolean =
        oldItem.iconResId == newItem.iconResId && oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: WatermarkInfo, newItem: WatermarkInfo): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: WatermarkInfo, newItem: WatermarkInfo): Any? =
        if (oldItem.content != newItem.content) "PAYLOAD_TEXT" else null
}
