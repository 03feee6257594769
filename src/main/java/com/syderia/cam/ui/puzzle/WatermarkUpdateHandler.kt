package com.syderia.cam.ui.puzzle

import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.widget.base.BaseWatermarkView

/**
 * - type 0: called with an opacity [Number] → apply it to the watermark delegate.
 *           `ext` is the [PuzzleFragment].
 * - other:  called with the weather info   → push it onto the weather layout
 *           and the presenter. `ext` is the [BaseWatermarkView] itself.
 */
class WatermarkUpdateHandler(private val type: Int, private val ext: Any) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A value that is not a Number throws ClassCastException. Any Number works, for
                // example an Int 2 becomes 2.0f.
                val opacity = (value as Number).toFloat()
                (ext as PuzzleFragment).watermarkDelegate.value.setOpacity(opacity)
            }

            else -> {
                val weatherInfo = value as WeatherInfo
                (ext as BaseWatermarkView<*>).apply {
                    // The weather layout may be null. The presenter is updated either way.
                    weatherLayout?.showWeather(weatherInfo)
                    presenter.updateWeather(weatherInfo)
                }
            }
        }
    }
}
