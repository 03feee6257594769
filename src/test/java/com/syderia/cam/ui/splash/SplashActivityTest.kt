/*
 * Runs the splash screen for each value of AppSettings.autoInitRoute. When false, the agreement
 * panel shows and nothing starts; agreeing stores true, opens the guide and finishes; refusing
 * finishes and leaves it false. When already true, the splash goes straight to the main screen.
 */
package com.syderia.cam.ui.splash

import android.view.View
import com.syderia.cam.ui.guide.GuideActivity
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun firstStart() {
        // Each test starts as a first launch; the later-start test sets the flag to true before
        // building.
        AppSettings.autoInitRoute = false
    }

    @Test
    fun firstStartAsksAgreementThenShowsTheGuide() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.agreement_panel).visibility)
        // Nothing starts before the user answers.
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        splash.findViewById<View>(R.id.btn_agree).performClick()
        // Idles the main looper so any work queued by the click runs before the checks.
        shadowOf(splash.mainLooper).idle()
        assertTrue(AppSettings.autoInitRoute)
        assertEquals(GuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusingLeaves() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.btn_refuse).performClick()
        assertTrue(splash.isFinishing)
        // Refusing leaves the flag false.
        assertEquals(false, AppSettings.autoInitRoute)
    }

    @Test
    fun laterStartGoesToTheMainScreen() {
        AppSettings.autoInitRoute = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Compared with the activity's own constant for the main screen's class name.
        assertEquals(SplashActivity.MAIN_ACTIVITY, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
