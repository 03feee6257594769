package inspectionheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import databinding.InspectionHeaderDateTimeBinding

/** Inspection style 4 header: title, hour, minute and date, all set by the style view. */
class DateTimeHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    val binding: InspectionHeaderDateTimeBinding = InspectionHeaderDateTimeBinding.inflate(LayoutInflater.from(context), this)
}
