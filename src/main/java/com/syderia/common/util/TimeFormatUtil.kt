package com.syderia.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Writes a watermark time in the layout its [TimeType] picks. */
object TimeFormatUtil {
    private val patterns = arrayOf(
        "yyyy-MM-dd HH:mm",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy.MM.dd HH:mm",
        "yyyy/MM/dd HH:mm",
        "yyyy年MM月dd日 HH:mm",
        "HH:mm",
    )

    /** How many layouts there are: the time types are 0 until this. */
    val typeCount: Int get() = patterns.size

    /** An unknown [timeType] takes the first layout. */
    @JvmStatic
    fun format(timeType: TimeType, date: Date): String =
        SimpleDateFormat(patterns.getOrElse(timeType) { patterns[0] }, Locale.getDefault()).format(date)
}
