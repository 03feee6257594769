/*
 * Gives the Spring Festival look to the base FestivalWidget: a view model seeded with
 * happy_spring_festival, a FestivalHeaderOne header, color_6C390B text, dp_172 list width and the
 * bg_festival__1 background.
 */
package app.watermark.festival

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import com.syderia.common.ext.getString
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.festival.model.FestivalModel
import com.syderia.widget.festival.viewmodel.FestivalWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import app.watermark.base.WeatherWatermarkLayout
import festival.header.FestivalHeaderOne
import festival.viewmodel.FestivalWatermarkViewModelFactory
import renmemex.WatermarkTextAdapter

/**
 * Unlike the other festival widgets, this class has only a context constructor, so it always
 * passes null attributes and a zero default style.
 */
class SpringFestivalWidget(context: Context) : FestivalWidget(context, null, 0) {
    /**
     * The provider keeps one view model per store, so this festival string is only read when the
     * view model is first created.
     */
    override fun getViewModel(): BaseWatermarkViewModel<FestivalModel> {
        // 初始化ViewModel
        return ViewModelProvider(
            this, FestivalWatermarkViewModelFactory(getString(R.string.happy_spring_festival))
        )[FestivalWatermarkViewModel::class.java]
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout? {
        return FestivalHeaderOne(context, null, 0)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_6C390B)
    }

    override fun getRecyclerViewWidth(): Int = R.dimen.dp_172
    override fun getBackgroundRes(): Int = R.drawable.bg_festival__1
}
