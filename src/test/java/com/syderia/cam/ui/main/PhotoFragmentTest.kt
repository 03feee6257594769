package com.syderia.cam.ui.main

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import com.syderia.cam.ui.main.fragment.PhotoFragment
import com.syderia.cam.ui.picture.PictureResultActivity
import com.syderia.cam.ui.setting.PhotoRatioSettingActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.syderia.member.MemberBaseActivity
import com.syderia.member.PayTestDevice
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
    private val app = RuntimeEnvironment.getApplication()

    private fun near(a: Int, b: Int) = listOf(16, 8, 0).all { Math.abs((a shr it and 255) - (b shr it and 255)) < 24 }

    /** The photo screen with the camera granted, once its camera is bound. */
    private fun photoScreen(): Pair<ActivityController<MemberBaseActivity>, PhotoFragment> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MemberBaseActivity::class.java).setup()
        val fragment = PhotoFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitWithClock { fragment.cameraDelegator.cameraReady }
        return controller to fragment
    }

    private fun startedResult(activity: MemberBaseActivity): Intent? =
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PictureResultActivity::class.java.name }

    @Test
    fun shutterOpensThePictureUprightWithTheWatermarkDrawnInOnTheResultScreen() {
        val (controller, fragment) = photoScreen()
        fragment.mBinding.wmTemplate.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.mBinding.cameraBottom.binding.ivCamera.performClick()
        var result: Intent? = null
        waitWithClock { result = result ?: startedResult(controller.get()); result != null }

        val bitmap = BitmapFactory.decodeFile(File(result!!.getStringExtra("picture_url")!!).path)
        assertEquals(StandInCamera.PICTURE_WIDTH, bitmap.width)
        assertEquals(StandInCamera.PICTURE_HEIGHT, bitmap.height)
        // The camera's colour shows around the watermark, whose text is drawn in.
        assertTrue(near(bitmap.getPixel(5, 5), StandInCamera.PICTURE_COLOR))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels.count { !near(it, StandInCamera.PICTURE_COLOR) } > 500)
    }

    @Test
    fun ratioChosenOnItsPageIsAppliedOnReturn() {
        val (controller, fragment) = photoScreen()
        assertEquals("3:4", (fragment.mBinding.cameraPreview.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        val page = Robolectric.buildActivity(PhotoRatioSettingActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.item_ratio_1_1).performClick()
        controller.pause().resume()
        waitWithClock { (fragment.mBinding.cameraPreview.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio == "1:1" }
        assertEquals(0, fragment.cameraDelegator.mode)
    }

    @Test
    fun locationTipLeadsToTheLocationSettingsAndGoesOnceGranted() {
        val locationManager = app.getSystemService(android.location.LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(false)
        val (controller, fragment) = photoScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val tips = fragment.mBinding.contentView.findViewById<android.view.View>(R.id.tv_confirm)
        tips.performClick()
        val settings = shadowOf(controller.get()).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(controller.get()).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null)
        waitWithClock { fragment.mBinding.contentView.findViewById<android.view.View>(R.id.tv_confirm) == null }
    }

    @Test
    fun flashButtonCyclesOffAutoOnTorchOnTheCamera() {
        val (_, fragment) = photoScreen()
        val delegator = fragment.cameraDelegator
        val flash = fragment.mBinding.cameraTop.binding.icon
        val seen = (1..4).map {
            flash.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            Triple(delegator.flashMode, delegator.imageCapture!!.flashMode, StandInCamera.torchOn)
        }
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
        try {
            val (_, fragment) = photoScreen()
            val vip = fragment.mBinding.cameraTop.binding.tvVip
            assertEquals(android.view.View.VISIBLE, vip.visibility)
            Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(android.view.View.GONE, vip.visibility)
        } finally {
            PayTestDevice.tearDown()
        }
    }

    @Test
    fun albumPictureOpensOnTheResultScreen() {
        val (controller, fragment) = photoScreen()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        fragment.mBinding.cameraBottom.binding.llAlbum.performClick()
        waitWithClock { PictureSelectionConfig.listener != null }
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = "/sdcard/DCIM/a.jpg"; realPath = path }))
        assertEquals("/sdcard/DCIM/a.jpg", startedResult(controller.get())!!.getStringExtra("picture_url"))
    }

    @Test
    fun watermarkButtonOpensTheTemplatePicker() {
        val (_, fragment) = photoScreen()
        fragment.mBinding.cameraBottom.binding.llWatermark.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.fragments.any { it is dialog.PhotoSourceDialog })
    }
}
