/*
 * Checks two clock-in watermark styles against a fixed evening timestamp. The first test attaches
 * a ClockInDetailView, sets an address and edits the item list: type 0 gets a formatted time in
 * extra, and type 5 gets the remark. It then polls with waitFor until the RecyclerView rows match
 * and checks the hour and minute in the ClockInFullView header. The second test works on
 * ClockInDetailedViewModel alone: with type 2 given switchType 0 and weather supplied, the time
 * row carries the date and the weather and there are three rows.
 */
package clockin

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import clockin.viewmodel.ClockInDetailedViewModel
import clockin.viewmodel.ClockInWatermarkViewModel
import clockin.widget.ClockInFullView
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.waitFor
import com.xaydwl.timephoto.wmcam.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClockInWatermarkTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * A fixed local time of 21:07:30, so the header digits and the formatted date are known in
     * advance. Calendar.set leaves the millisecond field at its current value, but nothing the
     * tests read depends on it.
     */
    private val evening = Calendar.getInstance().apply { set(2026, Calendar.MAY, 1, 21, 7, 30) }.timeInMillis

    @Test
    fun clockInStyleShowsTheEditedTimeAndThePlaceItsViewModelHolds() {
        // Style 1/0 as the template view builds it.
        val view = ClockInDetailView(activity)
        activity.setContentView(view)
        // Runs the posts made on attach, so the view model and the initial rows exist before the
        // edit.
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = view.getViewModel() as ClockInWatermarkViewModel
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 30.25, longitude = 120.16, address = "浙江省杭州市西湖区龙井路1号"))
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                // The time item takes its edited time as the string TimeInfoFormatter makes from a
                // WatermarkTimeInfo that holds the evening stamp.
                0 -> it.copy(extra = TimeInfoFormatter.format(WatermarkTimeInfo(0, evening, true)))
                5 -> it.copy(content = "外勤打卡")
                else -> it
            }
        })
        // Child 0 is the header and child 1 is the list.
        val recycler = view.getChildAt(1) as RecyclerView
        // Address (lat/lng and altitude start off), then the remark with its title.
        val expected = listOf("浙江省杭州市西湖区龙井路1号", activity.getString(R.string.remark) + "外勤打卡")
        // A lambda, so each call re-reads the children; waitFor calls it repeatedly while the diff
        // replaces the first rows.
        val rows = {
            (0 until recycler.childCount).map { i ->
                val row = recycler.getChildAt(i)
                val title = row.findViewById<TextView>(R.id.tv_title)
                (if (title.visibility == TextView.VISIBLE) title.text.toString() else "") + row.findViewById<TextView>(R.id.tv_info).text
            }
        }
        // The rows built on attach show first; the edited list replaces them once its diff is laid out.
        waitFor { rows() == expected }

        // The header holds the 24-hour clock, two digits each.
        val header = view.getChildAt(0) as ClockInFullView
        // 21:07 gives "21" and "07", so the minute keeps its leading zero.
        assertEquals("21", header.binding.tvHour.text.toString())
        assertEquals("07", header.binding.tvMinute.text.toString())
        // Checked again after reading the header, to show the edited rows stayed in place once the
        // wait ended.
        assertEquals(expected, rows())
    }

    @Test
    fun detailedStyleJoinsTheWeatherToTheTimeRowOnly() {
        val viewModel = ClockInDetailedViewModel()
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                0 -> it.copy(extra = TimeInfoFormatter.format(WatermarkTimeInfo(0, evening, true)))
                // Type 2 is given switchType 0; even so, no separate weather row appears and the
                // weather is joined into row 0.
                2 -> it.copy(switchType = 0)
                else -> it
            }
        })
        viewModel.updateWeather(WeatherInfo(phenomenon = "晴", temperature = "20"))

        // Same pattern and default locale as the row text, so the expected date has the form
        // year.month.day followed by the weekday name.
        val date = SimpleDateFormat("yyyy.MM.dd EEEE", Locale.getDefault()).format(evening)
        val rows = viewModel.uiState.value.dataList
        // The first row is identified as the time row by its icon.
        assertEquals(R.drawable.ic_watermark_time, rows[0].iconResId)
        assertEquals("$date•晴 20℃", rows[0].content)
        // No row of its own for the weather: time, address, remark.
        assertEquals(3, rows.size)
    }
}
