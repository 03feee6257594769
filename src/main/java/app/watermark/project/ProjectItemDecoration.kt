package app.watermark.project

/** The row gap of the project styles; the same gap the clock-weather style's list uses. */
typealias ProjectItemDecoration = watermark.widget.style.WatermarkItemDecoration
