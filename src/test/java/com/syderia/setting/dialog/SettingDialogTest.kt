package com.syderia.setting.dialog

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.dialog.ConfirmDialogFragment
import com.syderia.cam.ui.setting.CameraSettingActivity
import com.xaydwl.timephoto.wmcam.R
import legal.TestLegalInfo
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class SettingDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The vendor answer is kept per process; each test starts, and leaves, without it. */
    @Before
    @After
    fun forgetVendor() {
        Class.forName("app.pay.BlackAreaChecker").getDeclaredField("restrictedVendor")
            .apply { isAccessible = true }.set(null, null)
    }

    private fun show(puzzle: Boolean): Pair<FragmentActivity, SettingDialog> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SettingDialog().apply { arguments = bundleOf(SettingDialog.KEY_IS_PUZZLE_MODE to puzzle) }
        dialog.show(host.supportFragmentManager, "setting")
        idle()
        return host to dialog
    }

    @Test
    fun cameraSettingsRowOpensTheCameraSettingsOfTheMode() {
        val (host, dialog) = show(puzzle = true)
        assertEquals(View.GONE, dialog.binding.itemLogoff.visibility)

        dialog.binding.itemSetting.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CameraSettingActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("param:is_puzzle_mode", false))
    }

    @Test
    fun logoffAsksFirstThenLogsOff() {
        ShadowBuild.setManufacturer("HUAWEI")
        var loggedOff = 0
        val legal = object : TestLegalInfo(loginRequired = false) {
            override fun unregisterAccount() { loggedOff++ }
        }.register()
        try {
            val (_, dialog) = show(puzzle = false)
            assertEquals(View.VISIBLE, dialog.binding.itemLogoff.visibility)
            dialog.binding.itemLogoff.performClick()
            idle()
            assertEquals(0, loggedOff)

            val confirm = dialog.childFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.name) as ConfirmDialogFragment
            confirm.requireView().findViewById<View>(R.id.tv_right).performClick()
            assertEquals(1, loggedOff)
        } finally {
            legal.unregister()
        }
    }
}
