package renmemex

/** The title-and-text row list; the name the clean and work styles use for [WatermarkTextAdapter]. */
typealias WorkListAdapter3 = WatermarkTextAdapter
