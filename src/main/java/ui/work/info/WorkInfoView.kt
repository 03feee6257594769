package ui.work.info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import databinding.ItemHeaderWorkBinding

/** Header of the work styles: the title line above the rows. */
class WorkInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    val binding = ItemHeaderWorkBinding.inflate(LayoutInflater.from(context), this)
}
