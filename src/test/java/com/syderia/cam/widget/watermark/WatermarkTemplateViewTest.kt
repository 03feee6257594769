package com.syderia.cam.widget.watermark

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.LocationManager
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.rowTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatermarkTemplateViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** A place that another test left in the location service would reach the new views after the test's own. */
    @Before
    fun noPlaceYet() = LocationManager.locationInfo.resetReplayCache()

    private fun templateView(): WatermarkTemplateView {
        val view = WatermarkTemplateView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(1080, 1920))
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun styleView(view: WatermarkTemplateView) = view.getCustomWm().getChildAt(0) as BaseWatermarkView<*>

    private fun rows(view: WatermarkTemplateView): List<String> {
        val style = styleView(view)
        val list = findList(style)!!
        return rowTexts(style, list)
    }

    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun jsonStateAppliedOnAnotherTemplateViewGivesTheSameRowsAndExportsABitmap() {
        val first = templateView()
        first.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = styleView(first).getViewModel()
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 39.9, longitude = 116.4, address = "北京市东城区正义路2号"))
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            if (it.itemType == 6) it.copy(content = "13800000000") else it
        })
        val json = first.getWatermarkJsonInfo()!!
        val expected = rows(first)
        assertTrue(expected.toString(), "联系方式13800000000" in expected)

        val second = templateView()
        second.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        second.applyWatermarkJsonInfo(json)
        assertEquals(expected, rows(second))

        val bitmap = runBlocking { second.getWatermarkBitmap() }
        assertEquals(1080, bitmap.width)
        assertEquals(1920, bitmap.height)
    }
}
