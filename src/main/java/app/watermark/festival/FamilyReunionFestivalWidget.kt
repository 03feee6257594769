/*
 * Builds the family reunion festival watermark by filling in the base FestivalWidget's hooks. The
 * base class asks for a view model seeded with the family_reunion string, a FestivalHeaderFour
 * header, and a text adapter tinted color_5A420A. It also asks for the dp_172 list width and the
 * bg_festival__4 background.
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
import festival.header.FestivalHeaderFour
import festival.viewmodel.FestivalWatermarkViewModelFactory
import renmemex.WatermarkTextAdapter

class FamilyReunionFestivalWidget(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FestivalWidget(context, attrs, defStyleAttr) {
    /** The form the template view creates it in. */
    constructor(context: Context) : this(context, null, 0)

    /**
     * The factory only runs when no FestivalWatermarkViewModel exists in this widget's store yet;
     * a later call gets the stored instance back unchanged.
     */
    override fun getViewModel(): BaseWatermarkViewModel<FestivalModel> {
        // 初始化ViewModel
        return ViewModelProvider(
            this, FestivalWatermarkViewModelFactory(getString(R.string.family_reunion))
        )[FestivalWatermarkViewModel::class.java]
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout? {
        return FestivalHeaderFour(context, null, 0)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_5A420A)
    }

    /**
     * These return resource ids; changing them to raw pixel numbers would break the base class's
     * lookup.
     */
    override fun getRecyclerViewWidth(): Int = R.dimen.dp_172
    override fun getBackgroundRes(): Int = R.drawable.bg_festival__4
}
