/*
 * Checks that editor items saved to ProjectWatermarkViewModel1 change both the rows and the title
 * that a Project1WatermarkView shows. The view is attached, and a location and weather are
 * supplied. The item list from buildWatermarkItems is then edited by item type and saved through
 * updateWatermarkItems. The rows are read back with rowTexts from the binding's RecyclerView, and
 * the title from tvTitle.
 */
package app.watermark.project

import android.os.Looper
import com.syderia.widget.base.rowTexts
import androidx.fragment.app.FragmentActivity
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.util.TimeFormatUtil
import com.syderia.widget.project.viewmodel.ProjectWatermarkViewModel1
import com.xaydwl.timephoto.wmcam.R
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Project1WatermarkViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Reads one joined string per shown row from the binding's list, in on-screen order.
     */
    private fun rows(view: Project1WatermarkView): List<String> {
        return rowTexts(view, view.binding.recyclerView)
    }

    @Test
    fun editorRowsChangeTheRowsAndTitleTheStyleShows() {
        // Built as the template view builds style 3/0.
        val view = Project1WatermarkView(activity)
        activity.setContentView(view)
        // Runs the posts made on attach, so getViewModel returns the view model the view is bound
        // to.
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = view.getViewModel() as ProjectWatermarkViewModel1
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 30.25, longitude = 120.16, address = "浙江省杭州市西湖区龙井路1号"))
        viewModel.updateWeather(WeatherInfo(phenomenon = "晴", temperature = "20"))

        // Each edit is chosen by item type. Type 7 is emptied, 1008 gets the text "3号楼" with
        // switchType 0, 1010 gets switchType 0, and 3 and 4 get switchType 1. The list below gives
        // the rows that result.
        val edited = viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                7 -> it.copy(content = "")
                1008 -> it.copy(content = "3号楼", switchType = 0)
                1010 -> it.copy(switchType = 0)
                3, 4 -> it.copy(switchType = 1)
                else -> it
            }
        }
        // Saves the whole edited list in one call; the rows and title are asserted right after it.
        viewModel.updateWatermarkItems(edited)

        // The time row's expected text is built from the state's own time and type, so it matches
        // whatever time the view model holds.
        val time = viewModel.uiState.value.time
        assertEquals(
            listOf(
                activity.getString(R.string.time) + TimeFormatUtil.format(time.timeType, Date(time.data)),
                activity.getString(R.string.construction_area) + "3号楼",
                activity.getString(R.string.address) + "浙江省杭州市西湖区龙井路1号",
                activity.getString(R.string.weather) + "晴 20℃",
                // A shown row left empty shows its hint.
                activity.getString(R.string.company_name) + activity.getString(R.string.company_name_tips),
            ),
            rows(view),
        )
        // An emptied title shows the construction hint.
        assertEquals(activity.getString(R.string.construction_tips), view.binding.tvTitle.text.toString())
    }
}
