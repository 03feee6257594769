/*
 * Checks MainActivity's tab bar. With the camera permission granted, the permission prompt marked
 * as asked and a default watermark type, the activity opens on PhotoFragment. Tapping the puzzle
 * and video tabs swaps the fragment in fragment_container and moves the visible indicator. It also
 * checks that a remark edited in the photo tab's watermark is found in the puzzle tab's watermark.
 */
package com.syderia.cam.ui.main

import android.Manifest
import android.os.Looper
import android.view.View
import com.syderia.cam.ui.main.fragment.PhotoFragment
import com.syderia.cam.ui.puzzle.PuzzleFragment
import com.syderia.cam.ui.video.VideoRecordFragment
import com.syderia.cam.widget.TabView
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.widget.base.BaseWatermarkView
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import app.watermark.settings.WatermarkSettings
import com.syderia.config.model.WatermarkTypeInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun tabBarSwitchesTheFragmentsAndShowsTheSelectedTab() {
        // All three settings are made before the activity is built, so it starts on the photo tab
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        AppSettings.permissionAsked = true
        WatermarkSettings.curWatermarkType = WatermarkTypeInfo()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // 100 ms of looper time lets the fragment transaction and the posts it makes run before
        // the fragment is read.
        looper.idleFor(Duration.ofMillis(100))
        val shown = { main.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        // Reads the visibility of the indicator inside the tab with the given id.
        val indicator = { id: Int -> main.findViewById<TabView>(id).mBinding.tabIndicator.visibility }
        assertTrue(shown() is PhotoFragment)
        assertEquals(View.VISIBLE, indicator(R.id.tab_photo))

        // A remark edited on the photo tab is what the next tab shows.
        val remark = { template: WatermarkTemplateView -> (template.getCustomWm().getChildAt(0) as BaseWatermarkView<*>).getViewModel() }
        remark((shown() as PhotoFragment).mBinding.wmTemplate).run {
            // Only the item of type 5 changes, to "乙", and applyWatermarkItems saves the whole
            // list.
            applyWatermarkItems(buildWatermarkItems().map { if (it.itemType == 5) it.copy(content = "乙") else it })
        }
        main.findViewById<View>(R.id.tab_puzzle).performClick()
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(shown() is PuzzleFragment)
        // The puzzle tab's own template view is read, so finding "乙" there shows the edit carried
        // over between tabs.
        assertTrue(remark((shown() as PuzzleFragment).mBinding.wmTemplate).buildWatermarkItems().any { it.content == "乙" })
        assertEquals(View.VISIBLE, indicator(R.id.tab_puzzle))
        // The indicator of the tab left behind becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, indicator(R.id.tab_photo))

        main.findViewById<View>(R.id.tab_video).performClick()
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(shown() is VideoRecordFragment)
        assertEquals(View.VISIBLE, indicator(R.id.tab_video))
    }
}
