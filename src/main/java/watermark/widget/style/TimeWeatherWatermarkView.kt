/*
 * Time-and-weather watermark style whose IconTempHeader carries a time line, a weather text, a
 * temperature and a weather icon. getViewModel, createAdapter and createHeader give
 * BaseWatermarkView the parts for this style. bindUiState lets the base class bind first, then
 * finds the header as child 0 and applies the state's switches and formatted time to it.
 */
package watermark.widget.style

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import app.watermark.header.IconTempHeader
import com.syderia.common.util.TimeFormatUtil
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.common.model.CommonModel
import com.syderia.widget.common.viewmodel.CommonWatermarkViewmodel4
import renmemex.WatermarkInfoAdapter
import java.util.Date

class TimeWeatherWatermarkView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseWatermarkView<CommonModel>(context, attrs, defStyleAttr) {
    /** The form the template view creates it in. */
    constructor(context: Context) : this(context, null, 0)


    override fun getViewModel(): BaseWatermarkViewModel<CommonModel> {
        return ViewModelProvider(this)[CommonWatermarkViewmodel4::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return IconTempHeader(context)
    }

    override fun bindUiState(uiState: WatermarkUiState<CommonModel>) {

        super.bindUiState(uiState)

        // If child 0 is not an IconTempHeader, the header is left as it was and only the base
        // binding applies.
        val weatherWatermarkLayout = getChildAt(0) as? IconTempHeader
        if (weatherWatermarkLayout == null) {
            return
        }

        val binding = weatherWatermarkLayout.mBinding

        binding.tvTimeInfo.isVisible = com.google.gson.internal.WatermarkSwitches.isTimeShown(
            uiState.time
        )
        // The weather text, the temperature and the icon all follow the same weather switch, so
        // they appear and disappear together.
        binding.tvWeather.isVisible = com.google.gson.internal.WatermarkSwitches.isWeatherShown(
            uiState.weather
        )
        binding.tvTemperature.isVisible = com.google.gson.internal.WatermarkSwitches.isWeatherShown(
            uiState.weather
        )
        binding.ivWeather.isVisible = com.google.gson.internal.WatermarkSwitches.isWeatherShown(
            uiState.weather
        )

        val time = uiState.time
        // time.data is passed to Date as epoch milliseconds, and time.timeType selects the format.
        // The text is written even when the time line is hidden.
        val formatTime = TimeFormatUtil.format(
            time.timeType, Date(time.data)
        )

        binding.tvTimeInfo.text = formatTime

    }
}
