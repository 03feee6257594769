/*
 * A WeatherWatermarkLayout that builds its content from the clean header 3 layout when it is
 * created.
 */
package cleanheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import databinding.ItemHeaderClean3Binding
import app.watermark.base.WeatherWatermarkLayout

class CleanHeaderThreeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, so the inflated views sit inside this
     * layout.
     */
    val binding = ItemHeaderClean3Binding.inflate(LayoutInflater.from(context), this)
}
