/*
 * Configures the Qing Ming festival watermark for the shared FestivalWidget base. The base class
 * asks for a view model seeded with the qing_ming_festival string, a FestivalHeaderTwo header, and
 * a text adapter tinted color_476C4D. It also asks for a fixed dp_172 list width and the
 * bg_festival__2 background.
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
import festival.header.FestivalHeaderTwo
import festival.viewmodel.FestivalWatermarkViewModelFactory
import renmemex.WatermarkTextAdapter

class QingMingFestivalWidget(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FestivalWidget(context, attrs, defStyleAttr) {
    /** The form the template view creates it in. */
    constructor(context: Context) : this(context, null, 0)


    /**
     * The title string is read once, when the provider first builds the view model; later calls
     * reuse the stored instance, so the factory is ignored.
     */
    override fun getViewModel(): BaseWatermarkViewModel<FestivalModel> {
        // 初始化ViewModel
        return ViewModelProvider(
            this, FestivalWatermarkViewModelFactory(getString(R.string.qing_ming_festival))
        )[FestivalWatermarkViewModel::class.java]
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout? {
        return FestivalHeaderTwo(context, null, 0)
    }

    /**
     * A new adapter is built on each call, so it should be called once per list.
     */
    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_476C4D)
    }

    override fun getRecyclerViewWidth(): Int = R.dimen.dp_172
    override fun getBackgroundRes(): Int = R.drawable.bg_festival__2
}
