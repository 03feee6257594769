package com.syderia.setting.dialog

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.syderia.cam.ui.setting.CameraSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingDialogTest {
    @Test
    fun cameraSettingsRowOpensTheCameraSettingsOfTheMode() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SettingDialog().apply { arguments = bundleOf(SettingDialog.KEY_IS_PUZZLE_MODE to true) }
        dialog.show(host.supportFragmentManager, "setting")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.itemSetting.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CameraSettingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("param:is_puzzle_mode", false))
    }
}
