/*
 * Hosts VideoRecordFragment in a plain FragmentActivity with the camera permission granted, then
 * drives it through its controls and CameraView's callback object. Flash, lens, mic and zoom are
 * checked through the CameraView's properties and the resource ids of the icon drawables.
 * Recording is simulated by dispatching start, end and taken events through the private
 * mCameraCallbacks field, reached by reflection. Zoom is pushed through the view model's
 * cameraState flow. The main looper's idleFor advances virtual time, so the record clock and the
 * hide delay of the scale label run without real waiting.
 */
package com.syderia.cam.ui.video

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.ConfirmDialogFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.engine.CameraEngine
import com.syderia.remakeView
import com.xaydwl.timephoto.wmcam.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The video tab with the camera granted: no camera opens here, its view keeps what it is given. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun open(): VideoRecordFragment {
        // Granted before the fragment is added, so the fragment starts with the camera already
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VideoRecordFragment()
        // commitNow attaches the fragment synchronously; the idle that follows runs work queued
        // during view creation.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        looper.idle()
        return fragment
    }

    /** The camera's own callbacks, as CameraView hands its events to its listeners. */
    private fun CameraView.events() =
        CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(this) as CameraEngine.Callback

    /**
     * The resource id the ImageView's drawable came from, used to tell the icon states apart.
     */
    private fun drawableOf(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun flashLensMicAndPinchReachTheCameraView() {
        // A back camera that zooms digitally up to 4x.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // A maximum digital zoom of 4 gives the 1x to 4x range used by the scale label below.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
        // Registered as camera 0, so the fragment can read these characteristics.
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        // Granting the microphone first lets the mic tap turn audio on without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val fragment = open()
        val binding = fragment.mBinding

        binding.ivFlash.performClick()
        // The flash tap opens a popup; its flashlight row selects torch and closes the popup.
        val menu = shadowOf(app).latestPopupWindow
        menu.contentView.findViewById<View>(R.id.ll_flashlight).performClick()
        looper.idle()
        assertEquals(Flash.TORCH, binding.cameraView.flash)
        assertEquals(R.drawable.ic_flashlight, drawableOf(binding.ivFlash))
        assertFalse(menu.isShowing)

        binding.cameraBottom.binding.llLenFacing.performClick()
        looper.idle()
        // One tap on the lens row leaves the view facing front.
        assertEquals(Facing.FRONT, binding.cameraView.facing)

        binding.mic.performClick()
        looper.idle()
        assertEquals(Audio.ON, binding.cameraView.audio)
        assertEquals(R.drawable.mic_on, drawableOf(binding.mic))

        // A pinch out by 1.25 asks for half the zoom: half of the way from 1x to 4x.
        fragment.cameraViewModel.cameraState.update { it.copy(zoomRatio = (1.25f - 1) * 2) }
        looper.idle()
        // Zoom of 0.5 maps to 1 + 0.5 × (4 − 1) = 2.5, the label shown.
        assertEquals(0.5f, binding.cameraView.zoom, 0.001f)
        assertEquals("2.5x", binding.tvCameraScaleFactor.text.toString())
        assertTrue(binding.flScaleFactor.isShown)
        // Three seconds after the change, the scale label has hidden again.
        looper.idleFor(Duration.ofSeconds(3))
        assertFalse(binding.flScaleFactor.isShown)
    }

    @Test
    fun micWithoutItsPermissionIsOnOnceTheUserGrantsIt() {
        val fragment = open()
        val binding = fragment.mBinding
        binding.mic.performClick()
        looper.idle()
        // Without the microphone permission the tap leaves audio off and shows an explanation
        // dialog instead.
        assertEquals(Audio.OFF, binding.cameraView.audio)

        // The explanation first; its confirm button asks for the microphone.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        dialog.binding.tvRight.performClick()
        looper.idle()
        val activity = fragment.requireActivity()
        val request = shadowOf(activity).lastRequestedPermission
        // Only the microphone is requested.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Granted in the shadow before the result is delivered, so a permission check made in the
        // callback also passes.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        looper.idle()
        assertEquals(Audio.ON, binding.cameraView.audio)
        assertEquals(R.drawable.mic_on, drawableOf(binding.mic))
    }

    @Test
    fun recordingCountsItsTimeAndItsEndOpensThePreviewWithTheFile() {
        val fragment = open()
        val binding = fragment.mBinding

        // The record button asks for a snapshot video of at most 30 minutes.
        binding.cameraBottom.binding.ivCamera.performClick()
        looper.idle()
        assertEquals(30 * 60 * 1000, binding.cameraView.videoMaxDuration)

        // With no camera running, recording starts only when this callback is dispatched.
        binding.cameraView.events().dispatchOnVideoRecordingStart()
        looper.idle()
        assertEquals(R.drawable.svg_camera_stop, shadowOf(binding.cameraBottom.binding.ivCamera.drawable).createdFromResId)
        // The album entry is disabled while recording.
        assertFalse(binding.cameraBottom.binding.llAlbum.isEnabled)
        // 2.1 s of virtual time, slightly past two seconds, so the clock's second tick has run and
        // shows 00:02.
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals("00:02", binding.tvRecordTime.text.toString())
        assertTrue(binding.tvRecordTime.isShown)

        binding.cameraView.events().dispatchOnVideoRecordingEnd()
        // 300 ms lets the end handling hide the clock and bring back the red button.
        looper.idleFor(Duration.ofMillis(300))
        assertFalse(binding.tvRecordTime.isShown)
        assertEquals(R.drawable.svg_camera_btn_red, shadowOf(binding.cameraBottom.binding.ivCamera.drawable).createdFromResId)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("00:00", binding.tvRecordTime.text.toString()) // the clock stopped with the recording

        val video = File(app.filesDir, "taken.mp4").apply { writeBytes(ByteArray(8)) }
        // VideoResult.Stub's constructor is not public, so reflection makes an instance to carry
        // the file.
        val stub = VideoResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.file = video
        binding.cameraView.events().dispatchOnVideoTaken(stub)
        // Within 200 ms of the taken event, the preview starts with the file's absolute path as
        // video_url.
        looper.idleFor(Duration.ofMillis(200))
        val preview = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(video.absolutePath, preview.getStringExtra("video_url"))
    }

    @Test
    fun aViewMadeAgainTakesEachPinchOnceAndShowsTheWatermark() {
        val fragment = open()
        // After the view is made again, a single cameraState update must leave zoom at exactly the
        // 0.25 given.
        remakeView(fragment)
        looper.idle()
        fragment.cameraViewModel.cameraState.update { it.copy(zoomRatio = 0.25f) }
        looper.idle()
        assertEquals(0.25f, fragment.mBinding.cameraView.zoom, 0.001f)
        // The rebuilt view's custom watermark holds a BaseWatermarkView as its first child.
        assertTrue(fragment.mBinding.wmTemplateView.getCustomWm().getChildAt(0) is com.syderia.widget.base.BaseWatermarkView<*>)
    }
}
