package com.syderia.common.ext

import com.syderia.ui.edit.model.WatermarkTimeInfo

/** Writes the time row's payload. */
object TimeInfoFormatter {
    @JvmStatic
    fun format(info: WatermarkTimeInfo): String = info.toJson()
}
