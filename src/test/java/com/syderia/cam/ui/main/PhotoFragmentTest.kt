/*
 * Drives the photo tab under Robolectric with native graphics: every test starts from photoScreen,
 * which hosts PhotoFragment in a MemberBaseActivity and waits for its camera delegator to report
 * ready. Shots and album picks are followed to the PictureResultActivity intent they start.
 * resultScreen then builds that activity from the same intent to check the watermark rows and the
 * drawn bitmap. Other tests change a setting on its own page (ratio, bottom strip, location) and
 * run the photo activity through pause/resume or stop/restart, so the fragment meets the change on
 * return. WatermarkSettings, AppSettings and Pay.payState are global, so tests that depend on them
 * set them before the screen is built.
 */
package com.syderia.cam.ui.main

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import com.syderia.cam.ui.main.fragment.CameraUiState
import com.syderia.cam.ui.main.fragment.PhotoFragment
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import androidx.lifecycle.ViewModelProvider
import com.syderia.cam.ui.picture.PictureResultActivity
import com.syderia.cam.ui.picture.PictureResultFragment
import com.syderia.config.model.WatermarkTypeInfo
import com.syderia.location.LocationManager
import com.syderia.widget.base.BaseWatermarkView
import app.watermark.location.getGpsStatusMessage
import app.watermark.settings.WatermarkSettings
import app.watermark.bottom.BottomContentCodeView
import app.watermark.model.BottomWmModel
import kotlinx.coroutines.runBlocking
import settings.AppSettings
import watermark.widget.style.ClockWeatherWatermarkView
import com.syderia.cam.ui.setting.PhotoRatioSettingActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.syderia.member.MemberBaseActivity
import com.syderia.member.PayTestDevice
import com.syderia.remakeView
import com.syderia.waitWithClock
import com.tools.pay.Pay
import app.pay.User
import androidx.camera.core.ImageCapture
import com.otaliastudios.cameraview.controls.Flash
import com.xaydwl.timephoto.wmcam.R
import devicestub.camera.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoFragmentTest {
    /**
     * Application context, used both for granting permissions through its shadow and for cache-dir
     * files.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Fills one array row by row: the stride equals the width, so pixel (x, y) lands at index y *
     * width + x, and a 4×3 bitmap gives 12 entries.
     */
    private fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    /**
     * True when red, green and blue (bits 16, 8 and 0) each differ by less than 24, ignoring
     * alpha; 0x646464 against 0x7A6464 differ by 22 in red only and count as near, while a red gap
     * of 24 would not.
     */
    private fun near(a: Int, b: Int) = listOf(16, 8, 0).all { Math.abs((a shr it and 255) - (b shr it and 255)) < 24 }

    /** The photo screen with the camera granted, once its camera is bound. */
    private fun photoScreen(): Pair<ActivityController<MemberBaseActivity>, PhotoFragment> {
        // Granted before the activity is set up, so the permission is already held when the
        // fragment first starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MemberBaseActivity::class.java).setup()
        val fragment = PhotoFragment()
        // commitNow runs the transaction synchronously, so the fragment's view and binding exist
        // when the wait below reads cameraDelegator.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Tests act on the shutter, flash or ratio only after this returns with the camera bound.
        waitWithClock { fragment.cameraDelegator.cameraReady }
        return controller to fragment
    }

    /**
     * Pops the next started intent and keeps it only if it targets PictureResultActivity,
     * otherwise returns null; the popped intent is consumed either way, so a non-matching one is
     * not seen again.
     */
    private fun startedResult(activity: MemberBaseActivity): Intent? =
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PictureResultActivity::class.java.name }

    /** The result screen as it opens over the photo tab (which pauses first) with [intent]. */
    private fun resultScreen(controller: ActivityController<MemberBaseActivity>, intent: Intent): Pair<PictureResultFragment, BaseWatermarkView<*>> {
        // Pausing first follows the order of a real launch, so whatever the photo tab does on
        // pause has happened before the result screen reads shared state.
        controller.pause()
        // Built from the very intent the photo tab sent, so its picture_url extra arrives
        // unchanged; single() throws unless exactly one PictureResultFragment is attached.
        val fragment = Robolectric.buildActivity(PictureResultActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<PictureResultFragment>().single()
        var style: BaseWatermarkView<*>? = null
        // Both conditions are needed: the template's first child can be a BaseWatermarkView before
        // its adapter has been given any rows.
        waitWithClock { style = fragment.mBinding.wmTemplate.getCustomWm().getChildAt(0) as? BaseWatermarkView<*>; style?.adapter?.currentList?.isNotEmpty() == true }
        // The wait only ends once style is set, so the !! holds.
        return fragment to style!!
    }

    @Test
    fun firstStartShotIsThePlainPictureAndTheResultScreenDrawsTheDefaultTemplateOnceOverIt() {
        // Clears the chosen template type, the stored watermark JSON and the replayed location, so
        // the screen starts with the default template and no known place.
        WatermarkSettings.curWatermarkType = WatermarkTypeInfo()
        AppSettings.watermarkJson = ""
        LocationManager.locationInfo.resetReplayCache()
        val (controller, fragment) = photoScreen()
        // No place is known: the default template's rows say so from the start.
        val style = fragment.mBinding.wmTemplate.getCustomWm().getChildAt(0) as BaseWatermarkView<*>
        // On such a first start the default template is the ClockWeatherWatermarkView style.
        assertTrue(style is ClockWeatherWatermarkView)
        // With no location, a row's content equals the GPS status message.
        waitWithClock { style.adapter.currentList.any { it.content == getGpsStatusMessage() } }
        // The shutter takes a picture from StandInCamera, which is expected to start the result
        // activity.
        fragment.mBinding.cameraBottom.binding.ivCamera.performClick()
        var result: Intent? = null
        // result ?: keeps the first match: startedResult pops intents, so calling it again after a
        // match would return null and lose it.
        waitWithClock { result = result ?: startedResult(controller.get()); result != null }

        // picture_url is a file path; the saved file must have StandInCamera's exact size and
        // every pixel near PICTURE_COLOR, so the watermark is not drawn into the shot itself.
        val bitmap = BitmapFactory.decodeFile(File(result!!.getStringExtra("picture_url")!!).path)
        assertEquals(StandInCamera.PICTURE_WIDTH, bitmap.width)
        assertEquals(StandInCamera.PICTURE_HEIGHT, bitmap.height)
        assertEquals(0, pixels(bitmap).count { !near(it, StandInCamera.PICTURE_COLOR) })
        // The result screen shows the same rows, and saving draws them in.
        val (screen, shown) = resultScreen(controller, result!!)
        // The result screen lists the same GPS status row the photo tab showed.
        assertTrue(shown.adapter.currentList.any { it.content == getGpsStatusMessage() })
        // drawToBitmap draws over mSourceBitmap, which is filled in asynchronously.
        waitWithClock { screen.mSourceBitmap != null }
        // A lower bound of 500 differing pixels, not an exact count, shows the template was drawn
        // over the picture without pinning its exact pixels.
        assertTrue(pixels(runBlocking { screen.drawToBitmap() }).count { !near(it, StandInCamera.PICTURE_COLOR) } > 500)
    }

    @Test
    fun remarkEditedOnThePhotoTabShowsOnTheResultScreen() {
        val (controller, fragment) = photoScreen()
        // Selects template 0, style 0; idling lets its view be created before it is read below.
        fragment.mBinding.wmTemplate.setWatermarkStyle(0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = (fragment.mBinding.wmTemplate.getCustomWm().getChildAt(0) as BaseWatermarkView<*>).getViewModel()
        // Rebuilds the template's items, replaces the content of every item with itemType 5 by the
        // remark text, passes all others through unchanged, and applies the list back through the
        // view model.
        viewModel.applyWatermarkItems(viewModel.buildWatermarkItems().map { if (it.itemType == 5) it.copy(content = "乙") else it })
        // The result screen gets a JPEG written to the cache dir rather than a shot, so only the
        // remark's trip from the photo tab's template to the result screen is checked.
        val picture = Intent(app, PictureResultActivity::class.java).putExtra("picture_url", File(app.cacheDir, "p.jpg").apply { writeBytes(StandInCamera.jpeg()) }.path)
        val (_, style) = resultScreen(controller, picture)
        assertTrue(style.adapter.currentList.any { it.content == "乙" })
    }

    @Test
    fun ratioChosenOnItsPageIsAppliedOnReturn() {
        val (controller, fragment) = photoScreen()
        // Before any choice the preview is constrained to 3:4.
        assertEquals("3:4", (fragment.mBinding.cameraPreview.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        val page = Robolectric.buildActivity(PhotoRatioSettingActivity::class.java).setup().get()
        // Choosing 1:1 on its own page stores the ratio; the photo tab meets it only when it
        // resumes, which pause().resume() brings about.
        page.findViewById<android.view.View>(R.id.item_ratio_1_1).performClick()
        controller.pause().resume()
        waitWithClock { (fragment.mBinding.cameraPreview.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio == "1:1" }
        // After the switch the delegator's mode reads 0.
        assertEquals(0, fragment.cameraDelegator.mode)
    }

    @Test
    fun nineSixteenIsTheScreensWidthBySixteenNinthsAndFullFillsTopToBottom() {
        val (controller, fragment) = photoScreen()
        val preview = fragment.mBinding.cameraPreview
        // The container width is read once, so both expected sizes below are computed from the
        // same value.
        val width = (preview.parent as android.view.View).width
        // Each pair holds a ratio item and a lambda for the expected (width, height): 9:16 is the
        // width by width * 16 / 9 in integer division, so 1080 wide gives 1920 high; full takes
        // the parent's whole height, read again on each call so the current layout is used.
        for ((item, size) in listOf(R.id.item_ratio_9_16 to { width to width * 16 / 9 }, R.id.item_ratio_full to { width to (preview.parent as android.view.View).height })) {
            Robolectric.buildActivity(PhotoRatioSettingActivity::class.java).setup().get().findViewById<android.view.View>(item).performClick()
            // Each choice is met on resume, as in the ratio test above.
            controller.pause().resume()
            waitWithClock { (preview.width to preview.height) == size() }
        }
    }

    @Test
    fun storedBottomStripShowsOnThePhotoTabAndFollowsItsPageOnReturn() {
        // Stored before the screen is built, with the strip enabled and a first content line, so
        // the tab shows it from its first layout.
        WatermarkSettings.bottomWmInfo = BottomWmModel(true, 1, "工地甲", "", false, "CODE")
        val (controller, fragment) = photoScreen()
        // A lambda so each call reads the current text of the strip's first line.
        val line = { (fragment.mBinding.wmTemplate.contentView as BottomContentCodeView).binding.tvContent1.text.toString() }
        assertEquals("工地甲", line())
        // Its page covers the tab and is left.
        WatermarkSettings.bottomWmInfo = WatermarkSettings.bottomWmInfo.copy(content1 = "工地乙")
        // A full stop/restart rather than pause/resume, as when another page covers the tab; the
        // strip must then show the changed content1.
        controller.pause().stop().restart().start().resume()
        waitWithClock { line() == "工地乙" }
    }

    @Test
    fun locationTipLeadsToTheLocationSettingsAndGoesOnceGranted() {
        val locationManager = app.getSystemService(android.location.LocationManager::class.java)
        // With location services off the fragment shows a tip carrying a tv_confirm button.
        shadowOf(locationManager).setLocationEnabled(false)
        val (controller, fragment) = photoScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val tips = fragment.mBinding.contentView.findViewById<android.view.View>(R.id.tv_confirm)
        tips.performClick()
        val settings = shadowOf(controller.get()).nextStartedActivity
        // The tip's button opens the system location settings.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The result comes back cancelled, yet the tip must still go once the location permissions
        // are held.
        shadowOf(controller.get()).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null)
        // The tip is removed from the view tree, so the lookup returns null.
        waitWithClock { fragment.mBinding.contentView.findViewById<android.view.View>(R.id.tv_confirm) == null }
    }

    @Test
    fun flashButtonCyclesOffAutoOnTorchOnTheCamera() {
        val (_, fragment) = photoScreen()
        val delegator = fragment.cameraDelegator
        val flash = fragment.mBinding.cameraTop.binding.icon
        // Four taps from off; after each, records the delegator's flash mode, the ImageCapture
        // flash mode and whether StandInCamera's torch is on.
        val seen = (1..4).map {
            flash.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            Triple(delegator.flashMode, delegator.imageCapture!!.flashMode, StandInCamera.torchOn)
        }
        // Torch pairs ImageCapture.FLASH_MODE_ON with the torch lit, since ImageCapture has no
        // torch mode; the fourth tap returns to off.
        assertEquals(listOf(
            Triple(Flash.AUTO, ImageCapture.FLASH_MODE_AUTO, false),
            Triple(Flash.ON, ImageCapture.FLASH_MODE_ON, false),
            Triple(Flash.TORCH, ImageCapture.FLASH_MODE_ON, true),
            Triple(Flash.OFF, ImageCapture.FLASH_MODE_OFF, false),
        ), seen)
    }

    @Test
    fun vipEntryShowsOnlyToNonMembers() {
        PayTestDevice.setUp()
        // try/finally so PayTestDevice's state is undone even when an assertion fails.
        try {
            val (_, fragment) = photoScreen()
            val vip = fragment.mBinding.cameraTop.binding.tvVip
            val trialTip = fragment.mBinding.cameraBottom.binding.tvTrialTip
            // Before any payment state is given, both the top VIP entry and the trial tip show.
            assertEquals(android.view.View.VISIBLE, vip.visibility)
            assertEquals(android.view.View.VISIBLE, trialTip.visibility)
            // A member whose expiry is one day (86,400,000 ms) from now; emitting it must hide
            // both entries without rebuilding the screen.
            Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(android.view.View.GONE, vip.visibility)
            assertEquals(android.view.View.GONE, trialTip.visibility)
        } finally {
            PayTestDevice.tearDown()
        }
    }

    @Test
    fun albumPictureOpensOnTheResultScreen() {
        val (controller, fragment) = photoScreen()
        // Granted before the tap so the album picker opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        fragment.mBinding.cameraBottom.binding.llAlbum.performClick()
        // The picker's listener is set when the album opens, so the test waits for it before
        // calling it.
        waitWithClock { PictureSelectionConfig.listener != null }
        // Calls the picker's callback directly with one item; the result screen must receive that
        // item's path as picture_url.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = "/sdcard/DCIM/a.jpg"; realPath = path }))
        assertEquals("/sdcard/DCIM/a.jpg", startedResult(controller.get())!!.getStringExtra("picture_url"))
    }

    @Test
    fun watermarkButtonOpensTheTemplatePicker() {
        val (_, fragment) = photoScreen()
        val margin = { (fragment.mBinding.wmTemplate.getCustomWm().layoutParams as ConstraintLayout.LayoutParams).bottomMargin }
        // The template's bottom margin before the picker opens, to compare with afterwards.
        val resting = margin()
        fragment.mBinding.cameraBottom.binding.llWatermark.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one PhotoSourceDialog must be attached to the fragment's child manager.
        val picker = fragment.childFragmentManager.fragments.single { it is dialog.PhotoSourceDialog } as dialog.PhotoSourceDialog
        // While the picker is open the watermark is moved off its resting margin.
        waitWithClock { margin() != resting }
        // Closed, the picker leaves the watermark where it stood before.
        picker.dismiss()
        waitWithClock { margin() == resting }
    }

    @Test
    fun aViewMadeAgainGetsTheWatermarkAndTheCamerasRatio() {
        val (controller, fragment) = photoScreen()
        // The fragment's view is made again; the new view must hold a watermark style and still
        // follow ratio changes.
        remakeView(fragment)
        assertTrue(fragment.mBinding.wmTemplate.getCustomWm().getChildAt(0) is BaseWatermarkView<*>)
        Robolectric.buildActivity(PhotoRatioSettingActivity::class.java).setup().get().findViewById<android.view.View>(R.id.item_ratio_1_1).performClick()
        controller.pause().resume()
        waitWithClock { (fragment.mBinding.cameraPreview.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio == "1:1" }
    }

    @Test
    fun aViewMadeAgainOpensEachShotsResultOnce() {
        val (controller, fragment) = photoScreen()
        remakeView(fragment)
        // Drains every intent started so far, so the count below sees only what the emitted state
        // starts.
        while (shadowOf(controller.get()).nextStartedActivity != null) Unit
        val shot = CameraUiState.CapturePhoto(Uri.fromFile(File(app.cacheDir, "p.jpg")))
        // Emits a CapturePhoto state straight into the FragmentViewModel scoped to the activity,
        // the same instance the fragment uses.
        ViewModelProvider(controller.get())[FragmentViewModel::class.java].state.tryEmit(shot)
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence stops at the first null, and startedResult also returns null for an
        // intent to another page, so this counts result-screen intents in a row; exactly one must
        // have opened.
        assertEquals(1, generateSequence { startedResult(controller.get()) }.count())
    }
}
