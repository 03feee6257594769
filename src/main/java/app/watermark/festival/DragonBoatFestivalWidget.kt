/*
 * Supplies the Dragon Boat variant of the festival watermark, so the class only chooses resources.
 * The shared FestivalWidget base asks these overrides for its view model, header view, text
 * adapter, list width and background. Here the view model is seeded with the dragon_boast_festival
 * string, the header is FestivalHeaderThree, and text is tinted color_295966.
 */
package app.watermark.festival

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import com.syderia.common.ext.getString
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.festival.model.FestivalModel
import com.syderia.widget.festival.viewmodel.FestivalWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import app.watermark.base.WeatherWatermarkLayout
import festival.header.FestivalHeaderThree
import festival.viewmodel.FestivalWatermarkViewModelFactory
import renmemex.WatermarkTextAdapter

class DragonBoatFestivalWidget(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FestivalWidget(context, attrs, defStyleAttr) {
    /** The form the template view creates it in. */
    constructor(context: Context) : this(context, null, 0)


    /**
     * ViewModelProvider returns any FestivalWatermarkViewModel already stored for this widget, so
     * the factory and its festival string only matter the first time.
     */
    override fun getViewModel(): BaseWatermarkViewModel<FestivalModel> {
        // 初始化ViewModel
        return ViewModelProvider(
            this, FestivalWatermarkViewModelFactory(getString(R.string.dragon_boast_festival))
        )[FestivalWatermarkViewModel::class.java]
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout? {
        return FestivalHeaderThree(context, null, 0)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_295966)
    }

    /**
     * Both values are resource ids, not pixel sizes, so the base class must resolve them before
     * use.
     */
    override fun getRecyclerViewWidth(): Int = R.dimen.dp_172
    override fun getBackgroundRes(): Int = R.drawable.bg_festival__3
}
