/*
 * Checks the camera settings page and the ratio and delay pages it opens, all backed by
 * AppSettings, which is wiped before each test. open clicks a row, checks the target class and
 * builds the sub-page from the recorded intent, so extras such as the puzzle-mode flag arrive as
 * in the app. Each choice is checked three ways: selected at once, selected again on a page
 * rebuilt from the same intent, and shown on the settings page after pause and resume. Puzzle mode
 * and photo mode keep separate ratios.
 */
package com.syderia.cam.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class CameraSettingPagesTest {
    @Before
    fun freshSettings() {
        // Without this, choices saved by an earlier test would persist in preferences and break
        // the default values checked, such as 3:4.
        AppSettings.prefs().clearAll()
    }

    /**
     * Returns the controller, not the activity, so tests can pause and resume it to make the
     * summary texts update.
     */
    private fun cameraSettings(puzzle: Boolean) = Robolectric.buildActivity(
        CameraSettingActivity::class.java,
        Intent().putExtra("param:is_puzzle_mode", puzzle),
    ).setup()

    /** Taps [row] on the camera settings page and opens the page that it starts. */
    private fun <A : Activity> open(settings: CameraSettingActivity, row: Int, page: Class<A>): A {
        settings.findViewById<View>(row).performClick()
        val next = shadowOf(settings).nextStartedActivity
        // Fails at once if the row starts a different page from the one the caller expects.
        assertEquals(page.name, next.component!!.className)
        // Idles after setup so that work the page posts, such as marking the stored choice, runs
        // before the caller checks it.
        return Robolectric.buildActivity(page, next).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun chosenRatioIsStoredCheckedOnReopenAndShownOnTheSettingsPage() {
        val settings = cameraSettings(puzzle = false)
        idle()
        // With an empty store the summary shows 3:4.
        assertEquals("3:4", settings.get().findViewById<android.widget.TextView>(R.id.ratio_text).text)

        val page = open(settings.get(), R.id.item_ratio, PhotoRatioSettingActivity::class.java)
        page.findViewById<View>(R.id.item_ratio_9_16).performClick()
        idle()
        assertTrue(page.findViewById<View>(R.id.item_ratio_9_16).isSelected)

        // Rebuilt from the same intent, so it reads the stored value for the same mode.
        val reopened = Robolectric.buildActivity(PhotoRatioSettingActivity::class.java, page.intent).setup().get()
        idle()
        assertTrue(reopened.findViewById<View>(R.id.item_ratio_9_16).isSelected)
        assertFalse(reopened.findViewById<View>(R.id.item_ratio_3_4).isSelected)

        // The summary shows the new choice only after pause and resume.
        settings.pause().resume()
        idle()
        assertEquals("9:16", settings.get().findViewById<android.widget.TextView>(R.id.ratio_text).text)
    }

    @Test
    fun chosenDelayIsStoredCheckedOnReopenAndShownOnTheSettingsPage() {
        val settings = cameraSettings(puzzle = false)
        val page = open(settings.get(), R.id.item_delay, DelayTakePhotoSettingActivity::class.java)
        // With nothing stored, the zero-delay row is checked.
        assertTrue(page.findViewById<CheckedTextView>(R.id.item_delay_0).isChecked)
        page.findViewById<View>(R.id.item_delay_10).performClick()
        idle()

        val reopened = Robolectric.buildActivity(DelayTakePhotoSettingActivity::class.java, page.intent).setup().get()
        idle()
        assertTrue(reopened.findViewById<CheckedTextView>(R.id.item_delay_10).isChecked)
        assertFalse(reopened.findViewById<CheckedTextView>(R.id.item_delay_0).isChecked)

        settings.pause().resume()
        idle()
        // The 10-second row's summary label is 10s.
        assertEquals("10s", settings.get().findViewById<android.widget.TextView>(R.id.delay_text).text)
    }

    @Test
    fun gridLineToggleIsStored() {
        val settings = cameraSettings(puzzle = false).get()
        idle()
        settings.findViewById<View>(R.id.grid_line).performClick()
        idle()
        assertTrue(settings.findViewById<View>(R.id.grid_line).isSelected)
        // Only the grid row turns on; the press-photo switch stays off.
        assertFalse(settings.findViewById<View>(R.id.press_photo).isSelected)

        // A new settings page reads the toggle back from storage.
        val reopened = cameraSettings(puzzle = false).get()
        idle()
        assertTrue(reopened.findViewById<View>(R.id.grid_line).isSelected)
    }

    @Test
    fun puzzleModeKeepsItsOwnSettings() {
        val page = open(cameraSettings(puzzle = true).get(), R.id.item_ratio, PhotoRatioSettingActivity::class.java)
        // The puzzle-mode flag is passed on to the ratio page.
        assertTrue(page.intent.getBooleanExtra("param:is_puzzle_mode", false))
        page.findViewById<View>(R.id.item_ratio_1_1).performClick()
        idle()

        val photoMode = cameraSettings(puzzle = false).get()
        idle()
        // Photo mode still shows 3:4 after puzzle mode stored 1:1.
        assertEquals("3:4", photoMode.findViewById<android.widget.TextView>(R.id.ratio_text).text)
        val puzzleMode = cameraSettings(puzzle = true).get()
        idle()
        assertEquals("1:1", puzzleMode.findViewById<android.widget.TextView>(R.id.ratio_text).text)
    }
}
