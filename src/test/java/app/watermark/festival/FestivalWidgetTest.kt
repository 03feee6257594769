/*
 * Checks a festival watermark widget in two ways. The first test attaches a QingMingFestivalWidget
 * to an activity, feeds a location and weather into its view model, waits for the list to settle
 * and reads each row back from the RecyclerView. The second test uses FestivalWatermarkViewModel
 * with no view and checks that an edited item of type 7 becomes the state's title. Only the first
 * test uses rows and settle, and settle has to come after the view-model updates.
 */
package app.watermark.festival

import android.os.Looper
import com.syderia.widget.base.awaitRows
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.util.TimeFormatUtil
import com.syderia.widget.festival.viewmodel.FestivalWatermarkViewModel
import com.xaydwl.timephoto.wmcam.R
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FestivalWidgetTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Builds one string per laid-out child: the title text when it is VISIBLE, otherwise nothing,
     * followed by the info text. For example, a weather label followed by "小雨 18℃" gives a single
     * joined string.
     */
    private fun rows(view: FestivalWidget): List<String> = (0 until view.recyclerView.childCount).map { i ->
        val row = view.recyclerView.getChildAt(i)
        val title = row.findViewById<TextView>(R.id.tv_title)
        (if (title.visibility == TextView.VISIBLE) title.text.toString() else "") + row.findViewById<TextView>(R.id.tv_info).text
    }

    /** The list diff runs off the main thread; wait for it and the layout that follows. */
    private fun settle(view: FestivalWidget) = awaitRows(view, view.recyclerView)

    @Test
    fun festivalWidgetShowsTheTimeWeatherAndPlaceItsViewModelHolds() {
        val view = QingMingFestivalWidget(activity, null, 0)
        activity.setContentView(view)
        // Runs what attaching posted to the main looper, so the view model exists and holds its
        // default title before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = view.getViewModel() as FestivalWatermarkViewModel
        // Before any edit, the title content is the qing_ming_festival string resource.
        assertEquals(activity.getString(R.string.qing_ming_festival), viewModel.uiState.value.data.title.content)

        viewModel.updateLocation(WatermarkLocationInfo(latitude = 30.25, longitude = 120.16, address = "浙江省杭州市西湖区龙井路1号"))
        viewModel.updateWeather(WeatherInfo(phenomenon = "小雨", temperature = "18"))
        // Waits once, after both updates, so the rows checked below reflect the location and the
        // weather together.
        settle(view)

        // The expected time row is formatted from the state's own time value and time type, so the
        // assertion does not depend on when the test runs.
        val time = viewModel.uiState.value.time
        assertEquals(
            listOf(
                TimeFormatUtil.format(time.timeType, Date(time.data)),
                activity.getString(R.string.weather) + "小雨 18℃",
                activity.getString(R.string.address) + "浙江省杭州市西湖区龙井路1号",
            ),
            rows(view),
        )
        // The header sits above the rows.
        assertTrue(view.getChildAt(0) is festival.header.FestivalHeaderTwo)
        // The RecyclerView is the second child, directly after the header.
        assertEquals(view.recyclerView, view.getChildAt(1))
    }

    @Test
    fun anEditedTitleIsKeptWhenTheItemsAreSaved() {
        // The view model is built on its own, so only its state is checked and no view takes part.
        val viewModel = FestivalWatermarkViewModel("清明节")
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            // Only the item of type 7 is replaced; the state's title then carries both its new
            // content and its switchType of 1.
            if (it.itemType == 7) it.copy(content = "踏青", switchType = 1) else it
        })
        assertEquals("踏青", viewModel.uiState.value.data.title.content)
        assertEquals(1, viewModel.uiState.value.data.title.switchType)
    }
}
