/*
 * Shows a clock-in watermark whose header is a ClockInTimeWeatherView with weather, hour and
 * minute fields, backed by a ClockInBasicViewModel and a WatermarkInfoAdapter. bindUiState lets
 * the base class bind, then returns early unless child 0 is that header. It shows or hides the
 * fields with the weather and time switches, and it hides the whole header only when both switches
 * are off. Hour and minute are always written from the state's timestamp.
 */
package clockin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import clockin.viewmodel.ClockInBasicViewModel
import clockin.widget.ClockInTimeWeatherView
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

class ClockInWeatherView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseWatermarkView<ClockInModel>(context, attrs, defStyleAttr) {

    /**
     * The model is obtained through ViewModelProvider with this view as owner, so it persists
     * across repeated calls.
     */
    override fun getViewModel(): BaseWatermarkViewModel<ClockInModel> =
        ViewModelProvider(this).get(ClockInBasicViewModel::class.java)

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeader(context: Context): WeatherWatermarkLayout = ClockInTimeWeatherView(context, null, 0)

    override fun bindUiState(uiState: WatermarkUiState<ClockInModel>) {
        super.bindUiState(uiState)
        val vis = View.VISIBLE
        // The early return skips all header binding when child 0 is not a ClockInTimeWeatherView.
        val view = (getChildAt(0) as? ClockInTimeWeatherView) ?: return
        view.binding.let { binding ->
            binding.tvWeather.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather)) vis else View.GONE
            binding.tvHour.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            binding.tvMinute.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            // With weather shown and time hidden, the header stays VISIBLE showing only tvWeather.
            // With both switches off, the header is GONE.
            view.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather) || WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            // The timestamp is epoch milliseconds read in the default time zone, so HOUR_OF_DAY
            // gives 0 to 23.
            val timestamp = uiState.time.data
            val calendar = Calendar.getInstance().apply { time = Date(timestamp) }
            binding.tvHour.text = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
            binding.tvMinute.text = padTwoDigits(calendar.get(Calendar.MINUTE))
        }
    }
}
