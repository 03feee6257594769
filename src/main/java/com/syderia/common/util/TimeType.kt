package com.syderia.common.util

/** How a watermark time is written: an index into [TimeFormatUtil]'s layouts. */
typealias TimeType = Int
