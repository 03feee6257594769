/*
 * Shows a clock-in watermark whose header is a ClockInTimeView with hour and minute fields, backed
 * by a ClockInDetailedViewModel and a WatermarkInfoAdapter. bindUiState lets the base class bind
 * first. It then uses the time switch to show or hide the two time fields, and it hides the whole
 * header only when both weather and time are switched off. Text is written from the state's
 * timestamp even while the fields are hidden.
 */
package clockin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import clockin.viewmodel.ClockInDetailedViewModel
import clockin.widget.ClockInTimeView
import com.google.gson.internal.WatermarkSwitches
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clockin.model.ClockInModel
import app.watermark.location.padTwoDigits
import renmemex.WatermarkInfoAdapter
import app.watermark.base.WeatherWatermarkLayout
import java.util.Calendar
import java.util.Date

class ClockInMinuteView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseWatermarkView<ClockInModel>(
    context,
    attrs,
    defStyleAttr,
) {

    /**
     * The model is scoped to this view through ViewModelProvider, so later calls return the same
     * instance.
     */
    override fun getViewModel(): BaseWatermarkViewModel<ClockInModel> =
        ViewModelProvider(this).get(ClockInDetailedViewModel::class.java)

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeader(context: Context): WeatherWatermarkLayout = ClockInTimeView(context, null, 0)

    override fun bindUiState(uiState: WatermarkUiState<ClockInModel>) {
        super.bindUiState(uiState)
        // If child 0 is not a ClockInTimeView, the safe cast yields null and the header is left
        // untouched.
        val vis = View.VISIBLE
        (getChildAt(0) as? ClockInTimeView)?.let { view ->
            view.binding.let { binding ->
                binding.tvHour.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
                binding.tvMinute.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
                // With weather on and time off, the header stays VISIBLE while hour and minute are
                // GONE. Only with both switches off does the header become GONE.
                view.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather) || WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
                // The timestamp is treated as epoch milliseconds and read in the default time
                // zone. HOUR_OF_DAY runs 0 to 23, so 7 PM shows 19.
                val timestamp = uiState.time.data
                val calendar = Calendar.getInstance().apply { time = Date(timestamp) }
                binding.tvHour.text = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                binding.tvMinute.text = padTwoDigits(calendar.get(Calendar.MINUTE))
            }
        }
    }
}
