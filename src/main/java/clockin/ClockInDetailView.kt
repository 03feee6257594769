/*
 * Shows a clock-in watermark made of a ClockInFullView header above a RecyclerView of
 * WatermarkInfo rows. The overrides give the base class a ClockInWatermarkViewModel, a
 * WatermarkInfoAdapter and the header, and the init block attaches the adapter to the list layout.
 * On each new state, bindUiState lets the base class bind first. It then finds the header as child
 * 0, shows or hides its weather and time views according to the WatermarkSwitches checks, and
 * writes the hour, the minute and a date line from the state's timestamp.
 */
package clockin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import clockin.viewmodel.ClockInWatermarkViewModel
import clockin.widget.ClockInFullView
import com.google.gson.internal.WatermarkSwitches
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clockin.model.ClockInModel
import databinding.WatermarkListBinding
import kotlinx.coroutines.pzwmae_2
import app.watermark.location.padTwoDigits
import renmemex.WatermarkInfoAdapter
import app.watermark.base.WeatherWatermarkLayout
import java.util.Calendar
import java.util.Date
import watermark.widget.style.WatermarkItemDecoration

/**
 * Clock-in watermark with a list of watermark info items.
 */
class ClockInDetailView(
    context: Context,
) : BaseWatermarkView<ClockInModel>(context, null, 0) {

    init {
        // Subclass init runs after the base constructor, so the RecyclerView gets whatever adapter
        // the base class holds at that point.
        val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(WatermarkItemDecoration())
    }

    /**
     * ViewModelProvider(this) scopes the model to this view as its ViewModelStoreOwner, so
     * repeated calls return the same instance.
     */
    override fun getViewModel(): BaseWatermarkViewModel<ClockInModel> =
        ViewModelProvider(this)[ClockInWatermarkViewModel::class.java]

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeader(context: Context): WeatherWatermarkLayout = ClockInFullView(context, null, 0)

    override fun bindUiState(uiState: WatermarkUiState<ClockInModel>) {
        super.bindUiState(uiState)
        // The header is looked up as child 0. If that child is not a ClockInFullView, the cast
        // yields null and nothing below runs.
        val vis = View.VISIBLE
        (getChildAt(0) as? ClockInFullView)?.let { view ->
            view.binding.tvWeather.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather)) vis else View.GONE
            view.binding.tvWeatherDot.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather)) vis else View.GONE
            view.binding.tvHour.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            view.binding.tvMinute.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            view.binding.tvTimeInfo2.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            // Date(Long) takes epoch milliseconds, and Calendar reads them in the default time
            // zone. At 21:05 local time, HOUR_OF_DAY gives 21, not 9, and MINUTE gives 5.
            val timestamp = uiState.time.data
            val calendar = Calendar.getInstance().apply { time = Date(timestamp) }
            view.binding.tvHour.text = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
            view.binding.tvMinute.text = padTwoDigits(calendar.get(Calendar.MINUTE))
            view.binding.tvTimeInfo2.text = pzwmae_2.formatTime(timestamp, "yyyy.MM.dd EEEE")
        }
    }
}
