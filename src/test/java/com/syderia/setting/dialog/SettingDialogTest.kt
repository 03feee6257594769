/*
 * Tests SettingDialog's camera-settings row, its logoff row with the confirmation step, and its
 * customer-service row. show builds a FragmentActivity, shows the dialog with the puzzle-mode
 * argument and idles the main looper so the dialog's view exists. forgetVendor clears
 * BlackAreaChecker's static restrictedVendor before and after each test. Only the logoff test runs
 * PayTestDevice.setUp, and its finally block runs PayTestDevice.tearDown even when an assertion
 * fails.
 */
package com.syderia.setting.dialog

import android.os.Looper
import android.os.Process
import app.pay.User
import app.pay.UserPrefs
import app.watermark.settings.WatermarkSettings
import com.syderia.cam.ui.splash.SplashActivity
import com.syderia.member.PayTestDevice
import com.tools.pay.Pay
import java.time.Duration
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.dialog.ConfirmDialogFragment
import com.syderia.cam.ui.setting.CameraSettingActivity
import com.xaydwl.timephoto.wmcam.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The vendor answer is kept per process; each test starts, and leaves, without it. */
    @Before
    @After
    fun forgetVendor() {
        // set(null, null) writes a static field, and isAccessible lets reflection write it
        // whatever its visibility.
        Class.forName("app.pay.BlackAreaChecker").getDeclaredField("restrictedVendor")
            .apply { isAccessible = true }.set(null, null)
    }

    private fun show(puzzle: Boolean): Pair<FragmentActivity, SettingDialog> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // KEY_IS_PUZZLE_MODE carries the puzzle flag to the dialog in its arguments.
        val dialog = SettingDialog().apply { arguments = bundleOf(SettingDialog.KEY_IS_PUZZLE_MODE to puzzle) }
        dialog.show(host.supportFragmentManager, "setting")
        // DialogFragment.show commits its transaction without running it at once; idling runs the
        // transaction so binding is ready.
        idle()
        return host to dialog
    }

    @Test
    fun cameraSettingsRowOpensTheCameraSettingsOfTheMode() {
        val (host, dialog) = show(puzzle = true)
        // In puzzle mode the logoff row is hidden.
        assertEquals(View.GONE, dialog.binding.itemLogoff.visibility)

        dialog.binding.itemSetting.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CameraSettingActivity::class.java.name, next.component!!.className)
        // The started intent names CameraSettingActivity and passes the mode under
        // param:is_puzzle_mode.
        assertTrue(next.getBooleanExtra("param:is_puzzle_mode", false))
    }

    @Test
    fun logoffAsksFirstThenClearsTheStoresAndRestarts() {
        PayTestDevice.setUp()
        // Seeds a watermark setting, a user name and a VIP state, so the logoff's effect on each
        // can be seen.
        WatermarkSettings.mmkv.encode("probe", 1)
        UserPrefs.userName = "Ann"
        Pay.payState.value = User(isVip = true, expirationDate = 1L)
        try {
            val (host, dialog) = show(puzzle = false)
            dialog.binding.itemLogoff.performClick()
            idle()
            // The first tap only asks: the probe key is still stored.
            assertTrue(WatermarkSettings.mmkv.containsKey("probe"))

            // The confirmation is a ConfirmDialogFragment in the dialog's child fragment manager,
            // tagged with its class name; tv_right confirms.
            val confirm = dialog.childFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.name) as ConfirmDialogFragment
            confirm.requireView().findViewById<View>(R.id.tv_right).performClick()
            // Confirming clears the watermark store, empties the user name, leaves a non-VIP pay
            // state and toasts unregister_tip.
            assertFalse(WatermarkSettings.mmkv.containsKey("probe"))
            assertEquals("", UserPrefs.userName)
            assertFalse(Pay.payState.value!!.isVip)
            assertEquals(host.getString(R.string.unregister_tip), ShadowToast.getTextOfLatestToast())

            // A second later the app starts afresh from its launcher and this process ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The restart is started from the application and names SplashActivity, and the shadow
            // records the kill of this process's pid.
            val restart = shadowOf(host.application).nextStartedActivity
            assertEquals(SplashActivity::class.java.name, restart.component!!.className)
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        } finally {
            PayTestDevice.tearDown()
        }
    }

    @Test
    fun contactRowOpensTheCustomerServicePage() {
        // The customer-service row starts the pay library's WebViewActivity with
        // contact_service_url in k_url.
        val (host, dialog) = show(puzzle = false)
        dialog.binding.itemContractService.performClick()
        val page = shadowOf(host).nextStartedActivity
        assertEquals(com.tools.pay.WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(host.getString(R.string.contact_service_url), page.getStringExtra("k_url"))
    }
}
