/*
 * Supplies a festival header for the weather watermark base layout.
 */
package festival.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import com.xaydwl.timephoto.wmcam.R

/**
 * 节日水印头部布局
 */
class FestivalHeaderFour(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {


    /**
     * When called, it inflates item_header_festival_4 and attaches the inflated views as children
     * of this layout.
     */
    override fun onLayoutReady() {
        LayoutInflater.from(context).inflate(R.layout.item_header_festival_4, this)
    }

}
