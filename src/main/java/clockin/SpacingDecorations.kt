package clockin

/* The row gaps of the clock-in styles' lists: the gap every style list uses. */
typealias ClockInSecondSpacingDecoration = watermark.widget.style.WatermarkItemDecoration
typealias ClockInMinuteSpacingDecoration = watermark.widget.style.WatermarkItemDecoration
typealias ClockInWeatherSpacingDecoration = watermark.widget.style.WatermarkItemDecoration
