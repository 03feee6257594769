/*
 * Checks under Robolectric that LogoSizeChangeDialog reads the shared logo size into its seek bar,
 * writes seek bar moves back to LogoStateHolder, and leaves when its close icon is tapped.
 */
package com.syderia.ui.logo

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.syderia.model.LogoInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoSizeChangeDialogTest {

    @Test
    fun seekBarAndLogoSizeFollowEachOther() {
        // This is set before the dialog is shown, so the seek bar starts from it: (1.25 - 0.5) /
        // 1.5 * 100 = 50.
        LogoStateHolder.mutableLogoInfo.value = LogoInfo(sizeRatio = 1.25f)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LogoSizeChangeDialog().apply { arguments = bundleOf("height" to 400) }
        dialog.show(activity.supportFragmentManager, "logo")
        shadowOf(Looper.getMainLooper()).idle()
        // 0.5..2.0 maps onto 0..100.
        assertEquals(50, dialog.binding.seekbar.progress)

        // Setting progress in code calls the change listener at once, so the holder already reads
        // 0.5 + 1.5 * 100 / 100 = 2.0 on the next line.
        dialog.binding.seekbar.progress = 100
        assertEquals(2.0f, LogoStateHolder.logoInfoState.value.sizeRatio, 0.001f)

        dialog.binding.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, dialog.isAdded)
    }
}
