/*
 * Drives the puzzle preview screen under Robolectric, from a routed launch through saving, sharing
 * and leaving. Before each test, setUp prepares the pay test device, clears FileProvider's folder
 * cache and writes a 120x360 red JPEG; tearDown reverses the first two. openPreview launches the
 * route from a plain host activity, then builds the preview from the intent the host recorded, so
 * the extras arrive as they would in the app. Tests that need membership set Pay.payState before
 * opening. Results are read from started intents, shadow content-resolver inserts, toasts and the
 * analytics log, filtered to the save-click and exit events.
 */
package com.syderia.cam.ui.puzzle

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import app.pay.User
import com.didi.drouter.router.Request
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.syderia.common.ext.tempDir
import com.syderia.member.PayTestDevice
import com.syderia.member.page.MemberActivity
import com.syderia.waitFor
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The merged puzzle's page, on a Huawei device (where saving and sharing need membership). */
@RunWith(RobolectricTestRunner::class)
class PuzzlePreviewActivityTest {
    /**
     * A getter, so each access returns the application Robolectric made for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the main looper; idle() runs work queued by a click before the assertions look at
     * its effects.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Written fresh in setUp for every test; the unreadable-puzzle test overwrites it with text.
     */
    private lateinit var image: File

    /** FileProvider keeps each authority's folders for the whole process; each test has its own. */
    private fun forgetFileProviderFolders() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    @Before
    fun setUp() {
        PayTestDevice.setUp()
        forgetFileProviderFolders()
        // 120x360 gives known sizes for the load check in the first test.
        image = File(app.tempDir, "puzzle.jpg")
        image.outputStream().use {
            // JPEG quality 90; the share test compares bytes with this file, so nothing may
            // rewrite it afterwards.
            Bitmap.createBitmap(120, 360, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    @After
    fun tearDown() {
        PayTestDevice.tearDown()
        // Cleared again so cached folder roots from this test's application reach no later test.
        forgetFileProviderFolders()
    }

    /** As the puzzle screen opens it once the pictures are merged. */
    private fun openPreview(): PuzzlePreviewActivity {
        // The host only launches the route; its shadow records the started intent instead of
        // starting anything.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The router resolves the path to the preview and carries the image path under
        // param_image_path.
        Request.build("/activity/puzzle/preview").putExtra("param_image_path", image.absolutePath).start(host)
        // Building from the recorded intent means the preview parses its extras exactly as on a
        // real routed launch.
        return Robolectric.buildActivity(PuzzlePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Reads each JSON line of the events log and keeps only the two names checked here, in file
     * order, so other events never disturb the list comparisons.
     */
    private fun puzzleEvents() = File(app.filesDir, "analytics/events.jsonl").readLines()
        .map { JSONObject(it).getString("event") }.filter { it == "puzzle_save_clk" || it == "edit_exit" }

    private fun setVip() {
        // Expiry is one day (86,400,000 ms) ahead of now, so it stays in the future for the whole
        // test.
        Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
    }

    @Test
    fun showsThePuzzleAndSavingAsANonMemberOpensTheMemberPage() {
        val page = openPreview()
        val longImg = page.findViewById<SubsamplingScaleImageView>(R.id.longImg)
        // The source size is known only once the image has loaded, so waitFor polls until the
        // width reads 120.
        waitFor { longImg.sWidth == 120 }
        assertEquals(360, longImg.sHeight)
        assertTrue(page.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        page.findViewById<View>(R.id.tv_save).performClick()
        looper.idle()
        // A non-member's save starts MemberActivity for a result, with code 10000 and the puzzle
        // report keys.
        val member = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        assertEquals(10000, member.getIntExtra("request_code", 0))
        assertEquals("puzzle", member.getStringExtra("report_func_suffix"))
        assertEquals("puzzle_photo", member.getStringExtra("page_from"))
        // No MediaStore insert means nothing reached the album.
        assertTrue(shadowOf(page.contentResolver).insertStatements.isEmpty())

        // Leaving unsaved is reported.
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
        // The save click is logged even though it ended at the member page, and leaving unsaved
        // adds the exit event after it.
        assertEquals(listOf("puzzle_save_clk", "edit_exit"), puzzleEvents())
    }

    @Test
    fun aMemberSavesToTheAlbumAndLeavesWithoutTheExitReport() {
        setVip()
        val page = openPreview()
        page.findViewById<View>(R.id.tv_save).performClick()
        // The success toast is the signal that saving finished, so the test polls for it instead
        // of idling once.
        waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.save_to_album_success) }

        // single() also requires exactly one insert.
        val insert = shadowOf(page.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // A member's save starts no other activity.
        assertNull(shadowOf(page).nextStartedActivity)

        // Once saved, the toolbar click finishes the page without an exit event.
        page.findViewById<View>(R.id.toolbar).performClick()
        assertTrue(page.isFinishing)
        assertEquals(listOf("puzzle_save_clk"), puzzleEvents())
    }

    /** Real decoding, which finds no picture in the file. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aPuzzleThatCannotBeReadIsNotReportedAsSaved() {
        setVip()
        // Text in place of JPEG data makes native decoding fail.
        image.writeText("not a picture")
        val page = openPreview()
        page.findViewById<View>(R.id.tv_save).performClick()
        looper.idle()

        // No toast appears at all, neither success nor an error text.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(page.contentResolver).insertStatements.isEmpty())
        page.onBackPressedDispatcher.onBackPressed()
        // A failed save leaves the page unsaved, so the exit event is still logged.
        assertEquals(listOf("puzzle_save_clk", "edit_exit"), puzzleEvents())
    }

    @Test
    fun aMemberSharesThePuzzleThroughTheFileProvider() {
        setVip()
        val page = openPreview()
        page.findViewById<View>(R.id.tv_share).performClick()
        looper.idle()

        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SEND intent that carries the image as EXTRA_STREAM.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The authority is the package name plus .provider.
        assertEquals(app.packageName + ".provider", uri.authority)
        val shared = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // Reading through the resolver must return the file's exact bytes, so the URI points at
        // the written image itself.
        assertTrue(shared.contentEquals(image.readBytes()))
    }
}
