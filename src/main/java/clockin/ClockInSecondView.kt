/*
 * Shows a clock-in watermark whose header is a ClockInArcView with hour, minute and second fields,
 * a weather field and a date line, backed by a ClockInWatermarkViewModel. bindUiState lets the
 * base class bind, then finds the header as child 0. It sets each field's visibility from the
 * WatermarkSwitches checks and fills the fields from the state's timestamp. Finally it hides the
 * whole header only when both weather and time are switched off.
 */
package clockin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import clockin.viewmodel.ClockInWatermarkViewModel
import clockin.widget.ClockInArcView
import com.google.gson.internal.WatermarkSwitches
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clockin.model.ClockInModel
import kotlinx.coroutines.pzwmae_2
import app.watermark.location.padTwoDigits
import renmemex.WatermarkInfoAdapter
import app.watermark.base.WeatherWatermarkLayout
import java.util.Calendar
import java.util.Date

class ClockInSecondView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseWatermarkView<ClockInModel>(context, attrs, defStyleAttr) {

    /**
     * ViewModelProvider(this) needs this view to be a ViewModelStoreOwner, and it returns the same
     * model for the same owner.
     */
    override fun getViewModel(): BaseWatermarkViewModel<ClockInModel> =
        ViewModelProvider(this).get(ClockInWatermarkViewModel::class.java)

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeader(context: Context): WeatherWatermarkLayout = ClockInArcView(context, null, 0)

    override fun bindUiState(uiState: WatermarkUiState<ClockInModel>) {
        super.bindUiState(uiState)
        // If child 0 is not a ClockInArcView, the safe cast yields null and nothing is bound.
        val vis = View.VISIBLE
        (getChildAt(0) as? ClockInArcView)?.let { view ->
            view.binding.tvWeather.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather)) vis else View.GONE
            view.binding.tvHour.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            // Hour, second and minute all follow the one time switch, so they always appear or
            // vanish together.
            view.binding.tvSecond.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
            view.binding.tvMinute.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE

            // The timestamp is taken as epoch milliseconds, both for the date line and for the
            // Date passed to the Calendar.
            val timestamp = uiState.time.data
            // tvTimeInfo1's visibility is never changed here, so it stays as the layout sets it.
            view.binding.tvTimeInfo1.text = pzwmae_2.formatTime(timestamp, "yyyy.MM.dd EEEE")
            val calendar = Calendar.getInstance().apply { time = Date(timestamp) }
            view.binding.tvHour.text = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
            // The fields are read in the default time zone, so 14:03:09 local time gives
            // HOUR_OF_DAY 14, MINUTE 3 and SECOND 9.
            view.binding.tvMinute.text = padTwoDigits(calendar.get(Calendar.MINUTE))
            view.binding.tvSecond.text = padTwoDigits(calendar.get(Calendar.SECOND))
            // The header visibility is set last. With weather off and time on it stays VISIBLE,
            // and only with both switches off does it become GONE.
            view.visibility = if (WatermarkSwitches.isWeatherShown(uiState.weather) || WatermarkSwitches.isTimeShown(uiState.time)) vis else View.GONE
        }
    }
}
