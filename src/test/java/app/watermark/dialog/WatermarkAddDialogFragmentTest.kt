/*
 * Robolectric test of WatermarkAddDialogFragment. Its arguments preset the title and the content
 * height, and confirm passes the title and the trimmed content to onConfirm before the dialog
 * closes.
 */
package app.watermark.dialog

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatermarkAddDialogFragmentTest {

    @Test
    fun confirmHandsOnTheTrimmedCustomLineAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var line: Pair<String, String>? = null
        val dialog = WatermarkAddDialogFragment().apply {
            // height sets clContent's layout height in pixels, and an empty content starts the
            // input blank.
            arguments = bundleOf("height" to 600, "title" to "项目", "content" to "")
            onConfirm = { title, content -> line = title to content }
        }
        dialog.show(activity.supportFragmentManager, "add")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("项目", dialog.binding.etInputTitle.text.toString())
        assertEquals(600, dialog.binding.clContent.layoutParams.height)

        // The surrounding spaces must be stripped before onConfirm sees the content.
        dialog.binding.etInputContent.setText("  一号楼  ")
        dialog.binding.tvConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("项目" to "一号楼", line)
        assertFalse(dialog.isAdded)
    }
}
