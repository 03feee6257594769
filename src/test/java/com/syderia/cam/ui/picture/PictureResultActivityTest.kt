/*
 * Checks the save and share buttons of PictureResultActivity, built from an intent whose
 * picture_url points at a JPEG in the cache dir or at a file that was never written.
 * PayTestDevice.setUp makes saving depend on membership, and a member state is emitted through
 * Pay.payState where a test needs one. Each test pumps the main looper and then checks the started
 * activities, the MediaStore images table and the fragment's exitConfirmed flag.
 */
package com.syderia.cam.ui.picture

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import com.syderia.member.PayTestDevice
import app.pay.User
import com.syderia.member.page.MemberActivity
import org.junit.After
import com.xaydwl.timephoto.wmcam.R
import devicestub.camera.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureResultActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes StandInCamera's JPEG to the same file name on each call, overwriting any earlier
     * copy.
     */
    private fun picture(): String = File(app.cacheDir, "picture.jpg").apply { writeBytes(StandInCamera.jpeg()) }.path

    @After
    fun tearDown() = PayTestDevice.tearDown()

    @Test
    fun saveByANonMemberOpensTheMemberPageAndWritesNothing() {
        PayTestDevice.setUp()
        val intent = Intent(app, PictureResultActivity::class.java).putExtra("picture_url", picture())
        val activity = Robolectric.buildActivity(PictureResultActivity::class.java, intent).setup().get()
        // Looper time for the picture to load before the save is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        activity.findViewById<android.view.View>(R.id.tv_save).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        // The member page is started with request_code 10000.
        assertEquals(10000, next.getIntExtra("request_code", 0))
        // Nothing may be in the external images table; the query may return null or an empty
        // cursor, and either is accepted.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use {
            assertTrue(it == null || it.count == 0)
        }
    }

    @Test
    fun saveByAMemberWritesThePictureIntoTheAlbum() {
        PayTestDevice.setUp()
        // A member until one day from now, so saving is allowed.
        com.tools.pay.Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
        val intent = Intent(app, PictureResultActivity::class.java).putExtra("picture_url", picture())
        val activity = Robolectric.buildActivity(PictureResultActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first() as PictureResultFragment
        // One 10 s deadline covers both waits below, so a slow load leaves less time for the save.
        val end = System.currentTimeMillis() + 10000
        // Loading does not finish on the main looper alone, so each round idles 50 ms of looper
        // time and also sleeps on the wall clock.
        while (fragment.mSourceBitmap == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        activity.findViewById<android.view.View>(R.id.tv_save).performClick()
        // exitConfirmed turns true once the save has finished.
        while (!fragment.exitConfirmed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Asserted again because the loop also ends on the deadline.
        assertTrue(fragment.exitConfirmed)
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use {
            // !! makes a null cursor fail the test, since it means nothing was written.
            assertEquals(1, it!!.count)
        }
    }

    @Test
    fun saveOrShareOfAPictureThatDidNotLoadDoesNothing() {
        PayTestDevice.setUp()
        com.tools.pay.Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
        // gone.jpg is never written, so the picture cannot load.
        val intent = Intent(app, PictureResultActivity::class.java).putExtra("picture_url", File(app.cacheDir, "gone.jpg").path)
        val activity = Robolectric.buildActivity(PictureResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A throw on the main thread ends the app on a device; here it is caught and kept.
        val crashes = mutableListOf<Throwable>()
        // Installed on this thread only and cleared in finally, so later tests keep the default
        // handler.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            activity.findViewById<android.view.View>(R.id.tv_save).performClick()
            activity.findViewById<android.view.View>(R.id.tv_share).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        // Neither tap may throw.
        assertEquals(listOf<Throwable>(), crashes)
        // Save did not complete and share started nothing.
        assertFalse((activity.supportFragmentManager.fragments.first() as PictureResultFragment).exitConfirmed)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
