/*
 * Two-line time watermark style: its PhenomenonTempHeader shows the date on one line and the clock
 * time on the next, plus a weather text. The style's view model, adapter and header come from the
 * overrides below. bindUiState runs the base binding first. Then, when child 0 is that header, it
 * switches the lines on or off and fills both time lines from one timestamp.
 */
package watermark.widget.style

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import app.watermark.header.PhenomenonTempHeader
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.common.model.CommonModel2
import com.syderia.widget.common.viewmodel.CommonWatermarkViewmodel2
import kotlinx.coroutines.pzwmae_2
import renmemex.WatermarkInfoAdapter

/**
 * The template view creates it from a context alone; XML inflation, which uses the two-argument
 * form, cannot create this view.
 */
class TwoLineTimeWatermarkView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseWatermarkView<CommonModel2>(context, attrs, defStyleAttr) {
    /** The form the template view creates it in. */
    constructor(context: Context) : this(context, null, 0)


    override fun getViewModel(): BaseWatermarkViewModel<CommonModel2> {
        return ViewModelProvider(this)[CommonWatermarkViewmodel2::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return PhenomenonTempHeader(context)
    }

    override fun bindUiState(uiState: WatermarkUiState<CommonModel2>) {

        super.bindUiState(uiState)

        // Any other view at index 0 ends the call after the base binding, leaving the header text
        // unchanged.
        val weatherWatermarkLayout = getChildAt(0) as? PhenomenonTempHeader
        if (weatherWatermarkLayout == null) {
            return
        }

        val binding = weatherWatermarkLayout.mBinding

        // Both time lines share the time switch, so the date and the clock time are always shown
        // or hidden as a pair.
        binding.tvTimeInfo1.isVisible = com.google.gson.internal.WatermarkSwitches.isTimeShown(
            uiState.time
        )
        binding.tvTimeInfo2.isVisible = com.google.gson.internal.WatermarkSwitches.isTimeShown(
            uiState.time
        )
        binding.tvWeather.isVisible = com.google.gson.internal.WatermarkSwitches.isWeatherShown(
            uiState.weather
        )
        // Reading the timestamp once keeps the date line and the time line on the same moment.
        val currentTime = uiState.time.data
        binding.tvTimeInfo1.text = pzwmae_2.formatTime(currentTime, "yyyy.MM.dd EEEE")
        binding.tvTimeInfo2.text = pzwmae_2.formatTime(currentTime, "HH:mm:ss")

    }
}
