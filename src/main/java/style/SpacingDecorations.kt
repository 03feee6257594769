package style

/* The row gaps of the common styles' lists: the gap every style list uses. */
typealias TimeWeatherSpacingDecoration = watermark.widget.style.WatermarkItemDecoration
typealias TwoLineTimeSpacingDecoration = watermark.widget.style.WatermarkItemDecoration
