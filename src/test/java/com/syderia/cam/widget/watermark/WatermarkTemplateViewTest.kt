/*
 * Drives a WatermarkTemplateView that fills a FragmentActivity at 1080 by 1920. The tests cover
 * choosing a style by a type and index pair, editing items through the style's view model,
 * carrying state as JSON, exporting a bitmap, the shared logo, the bottom strip, rotation,
 * dragging and the map card. Each test builds its own view with templateView and idles the main
 * looper after each call whose effect it reads back. Rows are always read from the first
 * RecyclerView inside the style view, which is the first child of getCustomWm.
 */
package com.syderia.cam.widget.watermark

import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.watermark.bottom.BottomDualContentView
import app.watermark.drawable.TiledTextDrawable
import app.watermark.model.BottomWmModel
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.drawable.model.WatermarkTextModel
import com.syderia.model.LogoInfo
import com.syderia.ui.logo.LogoStateHolder
import com.xaydwl.timephoto.wmcam.R
import obderia.DepartmentCompanyWatermarkView
import watermark.widget.style.TextListWatermarkView
import com.syderia.ui.edit.model.ITEM_MAP
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.settledRowTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatermarkTemplateViewTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own set-up activity and
     * its own started intents.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Sets fixed 1080 by 1920 content and then idles, so the view is attached and laid out before
     * a style is set. A second call replaces the first view as the activity's content.
     */
    private fun templateView(): WatermarkTemplateView {
        val view = WatermarkTemplateView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(1080, 1920))
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /**
     * Valid only after setWatermarkStyle and an idle; otherwise child 0 may not be a
     * BaseWatermarkView and the cast throws.
     */
    private fun styleView(view: WatermarkTemplateView) = view.getCustomWm().getChildAt(0) as BaseWatermarkView<*>

    /** The rows shown once they pass [settled]: a place pushed in before the edit may still be drawing. */
    private fun rows(view: WatermarkTemplateView, settled: (List<String>) -> Boolean = { true }): List<String> =
        styleView(view).let { settledRowTexts(it, findList(it)!!, settled) }

    /**
     * Searches depth-first in child order, the view itself included. Returns null when no list is
     * found, which rows turns into a failure through its non-null assertion.
     */
    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun jsonStateAppliedOnAnotherTemplateViewGivesTheSameRowsAndExportsABitmap() {
        // Rows edited on one view, carried as JSON to a second view of the same style, must come
        // back identical there.
        val first = templateView()
        first.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = styleView(first).getViewModel()
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 39.9, longitude = 116.4, address = "北京市东城区正义路2号"))
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            if (it.itemType == 6) it.copy(content = "13800000000") else it
        })
        val json = first.getWatermarkJsonInfo()!!
        // Reads once both edited texts are shown; the assertion after it repeats the check with
        // the rows in its message.
        val expected = rows(first) { "联系方式13800000000" in it && "地点北京市东城区正义路2号" in it }
        assertTrue(expected.toString(), "联系方式13800000000" in expected && "地点北京市东城区正义路2号" in expected)

        val second = templateView()
        second.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        second.applyWatermarkJsonInfo(json)
        // This wait holds for an exact match, not just for the two edits.
        assertEquals(expected, rows(second) { it == expected })

        // runBlocking makes the test wait for the bitmap, whose size matches the 1080 by 1920
        // layout params.
        val bitmap = runBlocking { second.getWatermarkBitmap() }
        assertEquals(1080, bitmap.width)
        assertEquals(1920, bitmap.height)
    }

    @Test
    fun typeSevenIndexZeroRendersTheDepartmentCompanyRows() {
        val view = templateView()
        // For this style the itemType 1023 value shows after the worker_number label, and the text
        // watermark layer is hidden.
        view.setWatermarkStyle(7, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val style = styleView(view) as DepartmentCompanyWatermarkView
        val viewModel = style.getViewModel()
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            if (it.itemType == 1023) it.copy(content = "A0017") else it
        })
        val worker = activity.getString(R.string.worker_number) + "A0017"
        assertTrue(worker in rows(view) { worker in it })
        assertEquals(View.GONE, view.mBinding.textWatermark.visibility)
    }

    @Test
    fun textListStyleTilesItsRowsOnTheTextWatermark() {
        val view = templateView()
        // Index 2 of type 0 is the text list style, which shows the text watermark layer tiled
        // with its rows.
        view.setWatermarkStyle(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(styleView(view) is TextListWatermarkView)
        assertEquals(View.VISIBLE, view.mBinding.textWatermark.visibility)
        assertTrue(view.mBinding.textWatermark.background is TiledTextDrawable)
    }

    @After
    fun resetLogo() {
        // LogoStateHolder is shared by all tests; a test that sets show = true would otherwise
        // leave the logo on for the next one.
        LogoStateHolder.mutableLogoInfo.value = LogoInfo()
    }

    @Test
    fun aTiledTextWhoseFirstLabelIsEmptyStillFinishesDrawing() {
        // There is no assertion: the test passes when draw returns without throwing.
        val drawable = TiledTextDrawable(arrayListOf(WatermarkTextModel("", Color.GRAY), WatermarkTextModel("水印", Color.GRAY)), 40)
        drawable.setBounds(0, 0, 1080, 1920)
        drawable.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aTemplateAddedAgainAfterADetachStillFollowsTheLogo() {
        val view = templateView()
        // As the shown window tells each view on attach (Robolectric's window leaves this out).
        view.dispatchWindowVisibilityChanged(View.VISIBLE)
        // Detaches and reattaches the view; the logo must still go from GONE to VISIBLE when
        // LogoStateHolder turns it on.
        val parent = view.parent as ViewGroup
        parent.removeView(view)
        parent.addView(view, ViewGroup.LayoutParams(1080, 1920))
        view.dispatchWindowVisibilityChanged(View.VISIBLE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, view.mBinding.ivLogo.visibility)
        LogoStateHolder.mutableLogoInfo.value = LogoInfo(show = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, view.mBinding.ivLogo.visibility)
    }

    @Test
    fun bottomStripOpensItsSettingsAndRotationWaitsWhileEditing() {
        val view = templateView()
        // The strip is fetched while it is shown, so its detachment can be checked after the
        // bottom watermark is turned off.
        view.setBottomWatermark(BottomWmModel(true, 2, "", "", true, "ABC123"))
        val strip = view.mBinding.flBottomWm.findViewById<View>(R.id.placeholder_bottom_wm)
        assertTrue(view.contentView is BottomDualContentView)
        assertEquals(activity.getString(R.string.bottom_watermark_line_2), (view.contentView as BottomDualContentView).binding.tvContent2.text.toString())
        view.mBinding.flBottomWm.performClick()
        assertEquals(BottomWatermarkSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Turning the bottom watermark off clears contentView and empties the container.
        view.setBottomWatermark(BottomWmModel(false, 1, "", "", false, ""))
        assertEquals(null, view.contentView)
        assertEquals(0, view.mBinding.flBottomWm.childCount)
        assertTrue(strip.parent == null)

        view.setRotate(90)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(90f, view.mBinding.canvas.rotation)
        assertEquals(90, view.mBinding.dzrController.rotateAngle)
        // While editing, a rotation request is held back, so the canvas stays at 90.
        view.setWmEditShow(true)
        view.setRotate(180)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(90f, view.mBinding.canvas.rotation)
        view.setWmEditShow(false)
        // The camera screens post the reset to portrait through applyLastRotation.
        view.lastRotateAngle = 0
        WatermarkTemplateView.applyLastRotation(view)
        assertEquals(0f, view.mBinding.canvas.rotation)
    }

    @Test
    fun aDragMovesTheWatermarkAndATouchBesideItPassesThrough() {
        val view = templateView()
        view.setWatermarkStyle(5, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val watermark = view.getCustomWm()
        val x = watermark.left + watermark.width / 2f
        val y = watermark.top + watermark.height / 2f
        val canvas = view.mBinding.dzrController
        val now = SystemClock.uptimeMillis()
        // The down on the watermark's centre must be consumed; the move of 100 left and 200 up
        // then becomes exactly that translation.
        assertTrue(canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)))
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x - 100, y - 200, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x - 100, y - 200, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-100f, watermark.translationX)
        assertEquals(-200f, watermark.translationY)
        // A drag is no tap: the editor stays closed.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("watermark_edit"))
        // Above the watermark (the camera preview's place) the canvas takes nothing.
        assertTrue(!canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
    }

    @Test
    fun theMapRowShowsTheMapCardWhoseSnapshotStandsInForTheLiveMap() {
        // Switching the ITEM_MAP item's switchType to 0 turns the hidden map card on.
        val view = templateView()
        view.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val card = view.mapBinding!!
        assertEquals(View.GONE, card.mapCard.visibility)
        val viewModel = styleView(view).getViewModel()
        viewModel.applyWatermarkItems(viewModel.buildWatermarkItems().map {
            if (it.itemType == ITEM_MAP) it.copy(switchType = 0) else it
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, card.mapCard.visibility)

        // A capture draws the map; its finished render is snapshot into the still image.
        view.getBitmap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, card.ivMap.visibility)
        assertTrue(view.snapshotBitmap != null)
        assertTrue((card.ivMap.drawable as BitmapDrawable).bitmap === view.snapshotBitmap)
    }
}
