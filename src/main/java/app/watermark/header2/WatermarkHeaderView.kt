/*
 * Subclasses WeatherWatermarkLayout with no members, so it behaves exactly like that base layout.
 */
package app.watermark.header2

import android.content.Context
import android.util.AttributeSet
import app.watermark.base.WeatherWatermarkLayout

class WatermarkHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WeatherWatermarkLayout(context, attrs, defStyleAttr) {
}
