/*
 * Builds WorkWatermarkView1 in an activity under Robolectric and edits it through
 * WorkWatermarkViewModel1. The model gets a place and weather, then edits to the title, headcount
 * and type 5. The test reads the rows through rowTexts and checks them in order, along with the
 * title shown in the WorkInfoView header.
 */
package ui.work

import android.os.Looper
import com.syderia.widget.base.rowTexts
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.util.TimeFormatUtil
import com.syderia.widget.work.viewmodel.WorkWatermarkViewModel1
import com.xaydwl.timephoto.wmcam.R
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.work.info.WorkInfoView

@RunWith(RobolectricTestRunner::class)
class WorkWatermarkView1Test {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun rows(view: WorkWatermarkView1): List<String> {
        // single() fails the test unless the style view has exactly one RecyclerView child.
        return rowTexts(view, view.children.filterIsInstance<RecyclerView>().single())
    }

    @Test
    fun editorRowsChangeTheMeetingRowsAndHeaderTitle() {
        // Built as the template view builds style 2/0.
        val view = WorkWatermarkView1(activity)
        activity.setContentView(view)
        // Idling attaches the view to its model before location and weather are pushed.
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = view.getViewModel() as WorkWatermarkViewModel1
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 39.9, longitude = 116.4, address = "北京市东城区东长安街1号"))
        viewModel.updateWeather(WeatherInfo(phenomenon = "多云", temperature = "15"))

        val edited = viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                // The type 7 text becomes the header title checked at the end, not a row.
                7 -> it.copy(content = "周例会")
                1001 -> it.copy(content = "12")
                5 -> it.copy(switchType = 1)
                else -> it
            }
        }
        viewModel.updateWatermarkItems(edited)

        // The time is read back from the model, so the expected row uses whatever time and format
        // the model holds rather than the test's clock.
        val time = viewModel.uiState.value.time
        assertEquals(
            listOf(
                activity.getString(R.string.meeting_people_number) + "12",
                // A shown row left empty shows its hint.
                activity.getString(R.string.meeting_content) + activity.getString(R.string.meeting_content_tip),
                activity.getString(R.string.meeting_address) + "北京市东城区东长安街1号",
                activity.getString(R.string.time) + TimeFormatUtil.format(time.timeType, Date(time.data)),
            ),
            rows(view),
        )
        // The header is the style view's first child.
        assertEquals("周例会", (view.getChildAt(0) as WorkInfoView).binding.infoText.text.toString())
    }
}
