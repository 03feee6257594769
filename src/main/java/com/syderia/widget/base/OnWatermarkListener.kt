package com.syderia.widget.base

import com.syderia.model.CustomContentInfo
import com.syderia.model.state.MapControlInfo

/** What a style view hands to its host besides its own drawing. */
interface OnWatermarkListener {
    fun onCustomContent(info: CustomContentInfo)

    fun onMapControl(info: MapControlInfo)
}
