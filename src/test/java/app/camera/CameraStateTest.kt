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
    fun videoFlagOutlivesTheViewModelWhileFlashAndMicDoNot() {
        MMKV.pzwmb(AppContextHolder.rootDir)
        val first = CameraViewModel()
        assertFalse(first.readonlyCameraState.value.flagState)

        first.setFlash(Flash.TORCH)
        first.setMicOn(true)
        first.setFlagState(true)
        assertEquals(Flash.TORCH, first.readonlyCameraState.value.flash)
        assertTrue(first.readonlyCameraState.value.isMicOn)
        assertTrue(first.readonlyCameraState.value.flagState)

        MMKV.pzwmb(AppContextHolder.rootDir) // the next process start
        val next = CameraViewModel()
        assertTrue(next.readonlyCameraState.value.flagState)
        assertEquals(Flash.OFF, next.readonlyCameraState.value.flash)
        assertFalse(next.readonlyCameraState.value.isMicOn)
        assertFalse(next.readonlyRecordState.value.isRecording)
    }

    @Test
    fun bottomBarThemeFollowsTheAspectMode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bottom = CameraBottomView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(bottom) })
        val dark = Color.parseColor("#FF333333")

        var top = -1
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
