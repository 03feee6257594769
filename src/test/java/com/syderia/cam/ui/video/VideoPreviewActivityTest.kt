/*
 * Routes to the video preview with a 64-byte clip that ShadowMediaPlayer knows as one second long.
 * The test then checks the visible controls, the secure window flag and the mute switch. While the
 * user is not a VIP, save and share each start MemberActivity with their own request codes and
 * nothing is saved. After Pay.payState turns VIP, a save completes and back finishes at once.
 */
package com.syderia.cam.ui.video

import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import app.pay.User
import com.didi.drouter.router.Request
import com.syderia.member.PayTestDevice
import com.syderia.member.page.MemberActivity
import com.tools.pay.Pay
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoPreviewActivityTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Each test runs between the pay test device's setUp and tearDown.
     */
    @Before
    fun setUp() = PayTestDevice.setUp()

    @After
    fun tearDown() = PayTestDevice.tearDown()

    @Test
    fun previewOpenedByItsRouteShowsItsControlsAndSavesOnlyForAVip() {
        val app = RuntimeEnvironment.getApplication()
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        // The device's media player knows the clip: one second long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.path), null), ShadowMediaPlayer.MediaInfo(1000, 0))
        // Launched from the application context, so the application's shadow records the routed
        // intent.
        Request.build("/activity/video/preview").putExtra("video_url", video.path).start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent).setup().get()
        // descText and titleText are the save and share buttons used below.
        assertTrue(activity.mBinding.descText.isShown)
        assertTrue(activity.mBinding.titleText.isShown)
        assertTrue(activity.mBinding.videoView.isShown)
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        // The title bar's right button is the mute switch.
        val mute = activity.mBinding.headBar.getChildAt(1)
        assertTrue(mute.isShown)
        mute.performClick()
        // One tap on the switch mutes the video view.
        assertTrue(activity.mBinding.videoView.isMute)

        // Not a VIP on a restricted vendor: save and share open the member page, each with its own code.
        activity.mBinding.descText.performClick()
        looper.idle()
        val forSave = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, forSave.component!!.className)
        assertEquals(10000, forSave.getIntExtra("request_code", -1))
        activity.mBinding.titleText.performClick()
        looper.idle()
        // Share's request code is 10001, one above save's 10000.
        assertEquals(10001, shadowOf(activity).nextStartedActivity.getIntExtra("request_code", -1))
        // Neither gated attempt saved anything.
        assertFalse(activity.saved)

        Pay.payState.value = User(isVip = true)
        Thread.sleep(310) // past the save button's double-tap guard
        activity.mBinding.descText.performClick()
        val end = System.currentTimeMillis() + 5000
        // The save may finish after queued work, so the loop idles the looper and sleeps until
        // saved turns true, for at most five seconds.
        while (!activity.saved && System.currentTimeMillis() < end) {
            looper.idle()
            Thread.sleep(20)
        }
        assertTrue(activity.saved)
        // A VIP's save opens no member page.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Saved: the title bar's back button leaves at once.
        activity.mBinding.headBar.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }
}
