/*
 * Robolectric tests of camera state. They check which CameraViewModel settings survive in a new
 * view model built after MMKV is initialised again, and how CameraBottomView recolours its
 * controls for each aspect mode passed to BottomViewRunnable.
 */
package app.camera

import android.graphics.Color
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.camera.viewmodel.CameraViewModel
import app.camera.widget.BottomViewRunnable
import appcontext.AppContextHolder
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.cam.widget.CameraBottomView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraStateTest {

    @Test
    fun micSwitchOutlivesTheViewModelWhileFlashDoesNot() {
        // MMKV is initialised before any view model is built, because the mic state checked below
        // is expected to come back from storage.
        MMKV.initialize(AppContextHolder.rootDir)
        val first = CameraViewModel()
        assertFalse(first.readonlyCameraState.value.isMicOn)

        first.setFlash(Flash.TORCH)
        first.setFlagState(true) // what the microphone permission's grant sets
        assertEquals(Flash.TORCH, first.readonlyCameraState.value.flash)
        assertTrue(first.readonlyCameraState.value.isMicOn)

        MMKV.initialize(AppContextHolder.rootDir) // the next process start
        val next = CameraViewModel()
        assertTrue(next.readonlyCameraState.value.isMicOn)
        // Flash is held only in memory, so a new instance starts at OFF even though the previous
        // one was set to TORCH.
        assertEquals(Flash.OFF, next.readonlyCameraState.value.flash)
        assertFalse(next.readonlyRecordState.value.isRecording)
        // Turning the mic off is stored too, so a third instance reads it back as off.
        next.setMicOn(false)
        assertFalse(CameraViewModel().readonlyCameraState.value.isMicOn)
    }

    @Test
    fun bottomBarThemeFollowsTheAspectMode() {
        // A set-up activity gives the bottom view a real context and window to lay out in.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bottom = CameraBottomView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(bottom) })
        // This is the text colour expected for the dark icon theme.
        val dark = Color.parseColor("#FF333333")

        var top = -1
        // The callback receives the bar's top, and for mode 3 it must equal bottom.position.top.
        BottomViewRunnable(bottom, 3) { top = it }.run() // full screen: light icons over the preview
        assertEquals(Color.WHITE, bottom.binding.tvSave.currentTextColor)
        assertEquals(bottom.position.top, top)

        BottomViewRunnable(bottom, 1) {}.run() // 3:4 keeps the bar below the preview: dark icons
        assertEquals(dark, bottom.binding.tvSave.currentTextColor)
        assertEquals(dark, bottom.binding.tvAlbum.currentTextColor)

        // 9:16: the bar sits on the preview when its top is above the 16:9 height of the screen
        BottomViewRunnable(bottom, 2) {}.run()
        assertEquals(Color.WHITE, bottom.binding.tvLenFacing.currentTextColor)
    }
}
