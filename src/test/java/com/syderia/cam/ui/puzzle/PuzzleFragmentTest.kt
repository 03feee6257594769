/*
 * Hosts PuzzleFragment in a MemberBaseActivity with camera and media permissions granted, sets the
 * collage's columns and total through the activity-scoped PuzzleViewModel, then waits for the
 * camera. shoot taps the shutter and waits for currentCount to change. After three shots with a
 * total of three, a collage file is written, PuzzlePreviewActivity opens with its path and the
 * count goes back to 0. Album picks go through PictureSelectionConfig's static listener, and the
 * picker's limits follow the slots still free.
 */
package com.syderia.cam.ui.puzzle

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.syderia.cam.ui.puzzle.viewmodel.PuzzleViewModel
import com.syderia.common.ext.saveBitmap
import com.syderia.common.ext.tempDir
import com.syderia.location.ui.change.AddressChangeActivity
import com.syderia.member.MemberBaseActivity
import com.syderia.member.page.MemberActivity
import com.syderia.setting.dialog.SettingDialog
import com.syderia.remakeView
import com.syderia.waitWithClock
import com.xaydwl.timephoto.wmcam.R
import devicestub.camera.StandInCamera
import java.io.File
import org.junit.Assert.assertEquals
import settings.AppSettings
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The collage tab with the stand-in camera, hosted as the main screen hosts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so each test's activity is built on first use and shared by everything that test
     * reads.
     */
    private val activity by lazy { Robolectric.buildActivity(MemberBaseActivity::class.java).setup().get() }
    private val model get() = ViewModelProvider(activity)[PuzzleViewModel::class.java].model.value

    private fun openTab(columns: Int, total: Int): PuzzleFragment {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val fragment = PuzzleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Set after the fragment is attached, through the same activity-scoped model the fragment
        // observes.
        ViewModelProvider(activity)[PuzzleViewModel::class.java].updateCounts(columns, total)
        waitWithClock { fragment.cameraDelegator.cameraReady }
        return fragment
    }

    private fun shoot(fragment: PuzzleFragment) {
        // The count before the tap; the wait below ends when it moves.
        val before = model.currentCount
        // Past the shutter's 300 ms (wall clock) guard against double taps.
        Thread.sleep(350)
        fragment.mBinding.cameraBottom.binding.ivCamera.performClick()
        waitWithClock { model.currentCount != before }
    }

    @Test
    fun threeShotsMakeOneCollageThatOpensInThePreview() {
        val fragment = openTab(columns = 3, total = 3)
        // Three shots fill a total of three, which should start the preview.
        repeat(3) { shoot(fragment) }
        waitWithClock { shadowOf(activity).peekNextStartedActivity() != null }

        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PuzzlePreviewActivity::class.java.name, preview.component!!.className)
        // The preview receives the collage as a file path in param_image_path.
        val collage = BitmapFactory.decodeFile(preview.getStringExtra("param_image_path"))
        // One row of three: 14 dp around, 8 dp between, each picture keeping its 4:3 shape.
        val density = app.resources.displayMetrics.density
        // With a 1000 px width and density 2: 28 * 2 = 56 px of outer padding and 16 * 2 = 32 px
        // for the two gaps leave 912, so each picture is 304 px wide and 228 px high at 4:3, and
        // the collage is 228 + 56 = 284 px high.
        val itemWidth = (StandInCamera.PICTURE_WIDTH - 28 * density - 16 * density) / 3
        assertEquals(StandInCamera.PICTURE_WIDTH, collage.width)
        assertEquals((itemWidth * 3 / 4).toInt() + (28 * density).toInt(), collage.height)
        // The count starts again; the columns and the total stay.
        assertEquals(0, model.currentCount)
        assertEquals(3, model.totalCount)
    }

    @Test
    fun savingWithFewerThanTwoPicturesOnlyGivesTheHint() {
        // Two columns and a total of four; the single shot below leaves too few to save.
        val fragment = openTab(columns = 2, total = 4)
        shoot(fragment)
        fragment.mBinding.cameraBottom.binding.llSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.str_count_minus_desc), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // The hint leaves the one shot in place.
        assertEquals(1, model.currentCount)
    }

    @Test
    fun anAlbumPickOpensTheEditPageWithItsGrid() {
        val fragment = openTab(columns = 2, total = 4)
        fragment.mBinding.cameraBottom.binding.llAlbum.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PictureSelectorWeChatStyleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // With no shot yet, the picker may take up to the whole total of 4.
        assertEquals(4, PictureSelectionConfig.getInstance().maxSelectNum)

        val picked = (1..3).map { i ->
            val file = File(app.tempDir, "album$i.jpg")
            // Three green 40×30 files returned as the picker's result.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.saveBitmap(file)
            LocalMedia().apply { path = file.absolutePath; realPath = file.absolutePath }
        }
        PictureSelectionConfig.listener.onResult(picked)
        waitWithClock { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PuzzleEditActivity::class.java.name, intent.component!!.className)
        // The edit page shows the three picks in the tab's 2 columns.
        val page = Robolectric.buildActivity(PuzzleEditActivity::class.java, intent).setup().get()
        val grid = page.findViewById<RecyclerView>(R.id.rv_puzzle)
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun itsButtonsOpenTheAddressPageTheMemberPageAndTheCollageSettings() {
        val fragment = openTab(columns = 2, total = 4)
        // The tip shows on the first visit only.
        assertTrue(fragment.childFragmentManager.fragments.any { it is PuzzleTipDialog })
        // Showing the tip also stores that it was shown.
        assertTrue(AppSettings.puzzleTipShown)

        fragment.mBinding.cameraBottom.binding.llChangeAddress.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AddressChangeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        fragment.mBinding.cameraTop.binding.tvVip.performClick()
        val member = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        // Opened from this tab, the member page is told it came from home.
        assertEquals("home", member.getStringExtra("page_from"))

        fragment.mBinding.cameraTop.binding.tvSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings dialog is opened in its collage mode.
        assertTrue(fragment.childFragmentManager.fragments.filterIsInstance<SettingDialog>().single().puzzleMode.value)
    }

    @Test
    fun withOneSlotLeftTheAlbumTakesOnePicture() {
        // A total of two with one shot taken leaves one slot free.
        val fragment = openTab(columns = 2, total = 2)
        shoot(fragment)
        fragment.mBinding.cameraBottom.binding.llAlbum.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is limited to exactly one picture, both as its maximum and its minimum.
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum)
        assertEquals(1, PictureSelectionConfig.getInstance().minSelectNum)
    }

    @Test
    fun aViewMadeAgainGetsTheWatermarkAndTheFlashSettingAndStartsAnEmptyPuzzle() {
        val fragment = openTab(columns = 2, total = 4)
        shoot(fragment)
        // The view is made again after one shot has been counted.
        remakeView(fragment)
        assertTrue(fragment.mBinding.wmTemplate.getCustomWm().getChildAt(0) is com.syderia.widget.base.BaseWatermarkView<*>)
        // The new view binds the camera again before flash is set.
        waitWithClock { fragment.cameraDelegator.cameraReady }
        // Flash is chosen through the settings view model, not the top button, and the new view's
        // icon must follow it.
        fragment.settingViewModel.value.selectFlash(com.otaliastudios.cameraview.controls.Flash.AUTO)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_flash_auto, shadowOf(fragment.mBinding.cameraTop.binding.icon.drawable).createdFromResId)
        // The shot before is gone with the old view: one new shot is still too few to save.
        shoot(fragment)
        fragment.mBinding.cameraBottom.binding.llSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.str_count_minus_desc), ShadowToast.getTextOfLatestToast())
    }
}
