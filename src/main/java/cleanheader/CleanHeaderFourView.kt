/*
 * A WeatherWatermarkLayout that fills itself with the clean header 4 layout as soon as it is
 * constructed.
 */
package cleanheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import databinding.ItemHeaderClean4Binding
import app.watermark.base.WeatherWatermarkLayout

class CleanHeaderFourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, so its child views exist once the
     * constructor returns.
     */
    val binding = ItemHeaderClean4Binding.inflate(LayoutInflater.from(context), this)
}
