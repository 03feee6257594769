package com.syderia.cam.ui.main

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.main.fragment.CameraUiState
import com.syderia.cam.ui.main.fragment.PhotoFragment
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.member.MemberBaseActivity
import devicestub.camera.StandInCamera
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoFragmentTest {
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun near(a: Int, b: Int) = listOf(16, 8, 0).all { Math.abs((a shr it and 255) - (b shr it and 255)) < 24 }

    @Test
    fun shutterTakesThePictureUprightWithTheWatermarkDrawnIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MemberBaseActivity::class.java).setup().get()
        val fragment = PhotoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.cameraDelegator.cameraReady }
        val viewModel = androidx.lifecycle.ViewModelProvider(activity)[FragmentViewModel::class.java]
        var photo: CameraUiState.CapturePhoto? = null
        activity.lifecycleScope.launch { photo = viewModel.state.first() as CameraUiState.CapturePhoto }
        fragment.mBinding.wmTemplate.setWatermarkStyle(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.mBinding.cameraBottom.binding.ivCamera.performClick()
        waitFor { photo != null }
        val bitmap = BitmapFactory.decodeFile(File(photo!!.uri.path!!).path)
        assertEquals(StandInCamera.PICTURE_WIDTH, bitmap.width)
        assertEquals(StandInCamera.PICTURE_HEIGHT, bitmap.height)
        // The camera's colour shows around the watermark, whose text is drawn in.
        assertTrue(near(bitmap.getPixel(5, 5), StandInCamera.PICTURE_COLOR))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels.count { !near(it, StandInCamera.PICTURE_COLOR) } > 500)
    }
}
