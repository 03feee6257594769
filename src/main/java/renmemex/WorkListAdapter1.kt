package renmemex

/** The icon, title and text row list; the name the project and work styles use for [RenmeMexAdapter]. */
typealias WorkListAdapter1 = RenmeMexAdapter
