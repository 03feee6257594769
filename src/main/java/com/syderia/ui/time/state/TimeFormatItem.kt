package com.syderia.ui.time.state

import com.syderia.common.util.TimeType
import java.util.Date

/** One choice of the time-format list: [time] written in [timeType]'s layout. */
data class TimeFormatItem(
    val timeType: TimeType,
    val time: Date,
    val selected: Boolean = false,
)
