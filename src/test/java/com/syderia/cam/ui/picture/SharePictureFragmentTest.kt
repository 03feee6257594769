package com.syderia.cam.ui.picture

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.syderia.common.ext.getShareDir
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharePictureFragmentTest {
    @Test
    fun sharesThePictureThroughTheFileProviderAndClearsTheShareCopiesWhenClosed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the path is passed to the fragment; the file's content is not checked.
        val picture = File(activity.getShareDir(), "shot.jpg").apply { writeBytes(ByteArray(32)) }
        val page = SharePictureFragment().apply { arguments = bundleOf("share_img_url" to picture.path) }
        page.show(activity.supportFragmentManager, "share")
        val looper = shadowOf(Looper.getMainLooper())
        // idleFor advances looper time, so tasks posted with a delay of up to 250 ms also run
        // before the chooser is read.
        looper.idleFor(Duration.ofMillis(250))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI's authority is the package name plus ".provider".
        assertEquals("${activity.packageName}.provider", uri.authority)

        page.binding.root.performClick()
        looper.idle()
        assertFalse(page.isAdded)
        // listFiles returns null for a missing directory; isNullOrEmpty accepts that as well as an
        // empty one.
        assertTrue(activity.getShareDir().listFiles().isNullOrEmpty())
    }
}
