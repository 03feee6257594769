package renmemex

/** The icon, title and text row list; the name the project and work styles use for [WatermarkInfoAdapter]. */
typealias WorkListAdapter1 = WatermarkInfoAdapter
