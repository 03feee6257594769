/*
 * Builds InspectionWatermarkView2 in an activity under Robolectric and edits it through its view
 * model. The model gets a place and a new time, the content row is switched on with text and the
 * remark row is switched on empty. The test then polls until the list shows three rows. It checks
 * each row's title plus text, and the clock in the header above the list.
 */
package inspection.view

import android.os.Looper
import android.widget.TextView
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.inspection.viewmodel.InspectionWatermarkViewModel2
import com.xaydwl.timephoto.wmcam.R
import inspectionheader.TimeWeatherHeaderView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InspectionWatermarkViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun editorRowsUpdateTheInspectionOverlayAndItsHeaderClock() {
        // Style 5/1 as the template view builds it.
        val view = InspectionWatermarkView2(activity)
        activity.setContentView(view)
        // Idling lets the view attach and bind to its view model before the model is driven.
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = view.getViewModel() as InspectionWatermarkViewModel2
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 30.25, longitude = 120.16, address = "浙江省杭州市西湖区龙井路1号"))
        // The local zone's calendar, so the header reads 21:07 in any zone.
        val evening = Calendar.getInstance().apply { set(2026, Calendar.MAY, 1, 21, 7, 0) }.timeInMillis
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                // The time row takes the formatted time as its extra. The header clock is checked
                // against it at the end.
                0 -> it.copy(extra = TimeInfoFormatter.format(WatermarkTimeInfo(0, evening, true)))
                1018 -> it.copy(switchType = 0, content = "消防通道")
                // Switched on with nothing typed: the overlay shows the tip.
                5 -> it.copy(switchType = 0)
                else -> it
            }
        })
        val recycler = view.binding.recyclerView
        // The rows are filled after work that may run off the main thread. This polls up to 40
        // times, 25 ms apart (about one second). return@run leaves as soon as three rows exist. If
        // they never appear, the assertion below reports what is there.
        run {
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idle()
                if (recycler.childCount == 3) return@run
                Thread.sleep(25)
            }
        }

        // Each row becomes its title text followed by its info text, the same form the expected
        // list is built in.
        val rows = (0 until recycler.childCount).map { i ->
            val row = recycler.getChildAt(i)
            row.findViewById<TextView>(R.id.tv_title).text.toString() + row.findViewById<TextView>(R.id.tv_info).text
        }
        assertEquals(
            listOf(
                activity.getString(R.string.inspection_address) + "浙江省杭州市西湖区龙井路1号",
                activity.getString(R.string.inspection_content) + "消防通道",
                activity.getString(R.string.remark) + activity.getString(R.string.remark_tips),
            ),
            rows,
        )
        // The header above the rows shows the edited clock time.
        val header = view.binding.llContent[0] as TimeWeatherHeaderView
        assertEquals("21:07", header.binding.tvTime1.text.toString())
    }
}
