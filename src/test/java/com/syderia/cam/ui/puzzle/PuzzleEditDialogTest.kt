/*
 * Shows PuzzleEditDialog on a FragmentActivity and checks its count stepper and column buttons
 * against the activity-scoped PuzzleViewModel's model. Opened in take-picture mode, the count
 * starts at 10 and moves by one between 2 and 20, with a toast hint at each bound. Opened from the
 * edit page, the count group is hidden and only the columns change.
 */
package com.syderia.cam.ui.puzzle

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.syderia.cam.ui.puzzle.viewmodel.PuzzleViewModel
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PuzzleEditDialogTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own host and view model.
     */
    private val hostActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * A getter, so each read sees the model's current value.
     */
    private val model get() = ViewModelProvider(hostActivity)[PuzzleViewModel::class.java].model.value

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** As the puzzle camera's setting button opens it. */
    private fun show(takePictureMode: Boolean) = PuzzleEditDialog().apply {
        // Argument key the dialog reads to choose between its two modes.
        arguments = bundleOf("is_take_picture_mode" to takePictureMode)
        show(hostActivity.supportFragmentManager, "dialog")
        idle()
    }

    @Test
    fun countStepsBetweenTwoAndTwentyWithAHintAtEachEnd() {
        val dialog = show(takePictureMode = true)
        val binding = dialog.binding
        // The count starts at 10, with two columns selected.
        assertEquals("10", binding.totalCountText.text.toString())
        assertTrue(binding.column2.isSelected)

        // Eleven taps from 10: ten reach 20 and the eleventh is refused with the limit toast,
        // leaving 20.
        repeat(11) { binding.addButton.performClick(); idle() }
        assertEquals(20, model.totalCount)
        // The description line is the count setting text formatted with 20.
        assertEquals(hostActivity.getString(R.string.str_count_setting_desc, 20), binding.descText.text.toString())
        assertEquals(hostActivity.getString(R.string.str_count_limit_desc), ShadowToast.getTextOfLatestToast())

        // Nineteen taps from 20: eighteen reach 2 and the nineteenth is refused with the minus
        // hint.
        repeat(19) { binding.minusButton.performClick(); idle() }
        assertEquals(2, model.totalCount)
        assertEquals("2", binding.totalCountText.text.toString())
        assertEquals(hostActivity.getString(R.string.str_count_minus_desc), ShadowToast.getTextOfLatestToast())

        // Column buttons are single-choice: selecting 4 clears 2.
        binding.column4.performClick()
        idle()
        assertEquals(4, model.columCount)
        assertTrue(binding.column4.isSelected)
        assertFalse(binding.column2.isSelected)
    }

    @Test
    fun fromTheEditPageOnlyTheColumnsChange() {
        val binding = show(takePictureMode = false).binding
        // isShown is false, so the count group is hidden.
        assertFalse(binding.countGroup.isShown)
        binding.column1.performClick()
        idle()
        assertEquals(1, model.columCount)
        // The count stays at its starting 10.
        assertEquals(10, model.totalCount)
        binding.confirmButton.performClick()
        idle()
        // Confirm dismisses the dialog.
        assertTrue(hostActivity.supportFragmentManager.fragments.none { it is PuzzleEditDialog })
    }
}
