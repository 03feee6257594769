/*
 * Checks that a style 0/1 watermark saved as JSON comes back the same in a new view. The first
 * view is edited through its model: a phone number is set and type 3 switched on. Its UI state is
 * then written to JSON. A second view parses that JSON and has its place and weather pushed in
 * again. Its rows, header clock and weather text must match what the first view held.
 */
package watermark.widget.style

import android.os.Looper
import com.syderia.widget.base.rowTexts
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.watermark.header.PhenomenonTempHeader
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.common.ext.toJson
import com.syderia.widget.base.BaseWatermarkView
import databinding.WatermarkListBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TwoLineTimeWatermarkViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Built as the template view builds style 0/1: the list inflated into the style view. */
    private fun styleView(): Pair<TwoLineTimeWatermarkView, RecyclerView> {
        // No attributes and no default style, as in a plain code construction.
        val view = TwoLineTimeWatermarkView(activity, null, 0)
        val list = WatermarkListBinding.inflate(activity.layoutInflater, view).recyclerView
        // The list shares the style view's adapter, which is the adapter awaitRows compares
        // against the model's newest rows.
        list.adapter = view.adapter
        activity.setContentView(view)
        looper.idle()
        return view to list
    }

    private fun rows(view: BaseWatermarkView<*>, list: RecyclerView): List<String> = rowTexts(view, list)

    @Test
    fun savedJsonRestoresTheEditedWatermarkInANewView() {
        val (first, _) = styleView()
        val viewModel = first.getViewModel()
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 39.9, longitude = 116.4, address = "北京市东城区正义路2号"))
        viewModel.updateWeather(WeatherInfo(phenomenon = "晴", temperature = "3"))
        val items = viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                6 -> it.copy(content = "13800000000")
                // switchType 0 turns type 3 on.
                3 -> it.copy(switchType = 0)
                else -> it
            }
        }
        viewModel.updateWatermarkItems(items)
        // Only the JSON passes between the two views; the second view shares no objects with the
        // first.
        val json = first.getUiState().toJson()

        // applyWatermarkJsonInfo: parse into the new style's view model, then push its place and weather.
        val (second, list) = styleView()
        second.getViewModel().run {
            uiState.value = parseUiState(json)
            updateLocation(uiState.value.location.data)
            updateWeather(uiState.value.weather.data)
        }

        // The coordinates are printed to six decimals: 39.9 gives "39.900000".
        assertEquals(
            listOf("联系方式13800000000", "地点北京市东城区正义路2号", "经纬度39.900000, 116.400000"),
            rows(second, list),
        )
        val header = second.getChildAt(0) as PhenomenonTempHeader
        // The first view's saved time, not the current time: a matching clock shows the time came
        // from the JSON.
        val time = first.getUiState().time.data
        assertEquals(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(time)), header.mBinding.tvTimeInfo2.text.toString())
        // The weather text joins "·", the phenomenon, a space and the temperature with "℃".
        assertEquals("·晴 3℃", header.mBinding.tvWeather.text.toString())
    }
}
