package renmemex

/** The title-and-text row list; the name the project and work styles use for [WatermarkTextAdapter]. */
typealias WorkListAdapter4 = WatermarkTextAdapter
