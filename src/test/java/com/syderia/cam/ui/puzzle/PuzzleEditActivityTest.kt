/*
 * Opens PuzzleEditActivity as a route request would, with three blue 40×30 pictures saved in
 * tempDir and a column count of 3, under PayTestDevice so saving depends on membership. For a
 * non-member, the test checks the grid and template, that saving opens the member page without
 * inserting into the content resolver, and that leaving asks first. For a member, it checks that
 * saving inserts one JPEG row and that leaving is then not asked.
 */
package com.syderia.cam.ui.puzzle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialogFragment
import app.pay.User
import com.didi.drouter.router.Request
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.common.ext.saveBitmap
import com.syderia.common.ext.tempDir
import com.syderia.member.PayTestDevice
import com.syderia.member.page.MemberActivity
import com.syderia.waitFor
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The album collage's edit page on a Huawei device, where saving needs membership. */
@RunWith(RobolectricTestRunner::class)
class PuzzleEditActivityTest {
    /**
     * Getters, so each read fetches the current application and main looper.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Filled in setUp before each test.
     */
    private lateinit var paths: ArrayList<String>

    @Before
    fun setUp() {
        PayTestDevice.setUp()
        // Three files, album1 to album3, each a plain blue bitmap.
        paths = ArrayList((1..3).map { i ->
            File(app.tempDir, "album$i.jpg").also {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.saveBitmap(it)
            }.absolutePath
        })
    }

    @After
    fun tearDown() = PayTestDevice.tearDown()

    /** As the collage tab opens it after an album pick. */
    private fun openEdit(): PuzzleEditActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Started from a plain host through the router; the intent it records is then used to
        // build the edit page, so the extras colum_count and img_path_list reach it as the router
        // set them.
        Request.build("/activity/puzzle/edit").putExtra("colum_count", 3).putExtra("img_path_list", paths).start(host)
        return Robolectric.buildActivity(PuzzleEditActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            .also { looper.idle() }
    }

    @Test
    fun showsTheGridUnderTheWatermarkAndANonMemberSaveOpensTheMemberPage() {
        val page = openEdit()
        val grid = page.findViewById<RecyclerView>(R.id.rv_puzzle)
        // One cell per picture, laid out in the 3 columns the route asked for.
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertNotNull(page.findViewById<WatermarkTemplateView>(R.id.wm_template).getCustomWm().getChildAt(0))

        page.findViewById<View>(R.id.tv_save).performClick()
        looper.idle()
        // The member page is started for a result, with the same request code as on the result
        // screen.
        val member = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        assertEquals(10000, member.getIntExtra("request_code", 0))
        assertEquals("puzzle", member.getStringExtra("report_func_suffix"))
        // No insert reached the content resolver, so nothing was saved.
        assertTrue(shadowOf(page.contentResolver).insertStatements.isEmpty())

        // Leaving unsaved asks first; the confirm leaves.
        page.onBackPressedDispatcher.onBackPressed()
        looper.idle()
        assertFalse(page.isFinishing)
        // Invokes the dialog's confirm callback directly instead of tapping its button.
        page.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single().confirmCallback!!()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aMemberSavesThePageAndLeavesWithoutBeingAsked() {
        Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
        val page = openEdit()
        page.findViewById<View>(R.id.tv_save).performClick()
        // While the page is drawn into the picture, the buttons only give the hint.
        assertTrue(page.screenshotInProgress)
        page.findViewById<View>(R.id.tv_share).performClick()
        assertEquals(page.getString(R.string.puzzle_screenshot_tips), ShadowToast.getTextOfLatestToast())
        // Waits until the success toast replaces the hint.
        waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.save_to_album_success) }

        // Exactly one insert, with the JPEG mime type.
        assertEquals("image/jpeg", shadowOf(page.contentResolver).insertStatements.single().contentValues.getAsString("mime_type"))
        page.onBackPressedDispatcher.onBackPressed()
        // After a save, leaving finishes at once with no dialog.
        assertTrue(page.isFinishing)
    }
}
