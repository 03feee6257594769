/*
 * Drives the watermark editor and the time-format list under Robolectric. openEditor taps the
 * middle of the custom watermark through the canvas controller and returns the editor found by its
 * watermark_edit tag. row finds an editor row by the start of its text, and shownRows reads the
 * style view's row texts through settledRowTexts with a predicate for the expected list. The first
 * test edits, switches off and adds rows, checking both editor and template; the second checks
 * which item a time-format row reports after the list shrinks.
 */
package com.syderia.ui.edit

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.dialog.InputDialog
import app.watermark.dialog.WatermarkAddDialogFragment
import app.watermark.widget.WatermarkEditView
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.ui.time.state.TimeFormatItem
import com.syderia.waitFor
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.settledRowTexts
import com.xaydwl.timephoto.wmcam.R
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timeformat.TimeFormatAdapter

@RunWith(RobolectricTestRunner::class)
class WatermarkEditDialogTest {
    /**
     * JUnit makes a fresh test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap on the watermark, as the canvas gets it, opens the editor. */
    private fun openEditor(template: WatermarkTemplateView): WatermarkEditDialog {
        // The tap lands at the centre of getCustomWm's bounds, e.g. left 100 and width 400 give x
        // = 300; a down event and an up event 50 ms apart form the tap.
        val watermark = template.getCustomWm()
        val x = watermark.left + watermark.width / 2f
        val y = watermark.top + watermark.height / 2f
        val now = SystemClock.uptimeMillis()
        template.mBinding.dzrController.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        template.mBinding.dzrController.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        return activity.supportFragmentManager.findFragmentByTag("watermark_edit") as WatermarkEditDialog
    }

    /**
     * Takes the first row in ll_items whose text starts with title; first throws if no row
     * matches.
     */
    private fun row(editor: WatermarkEditDialog, title: String): WatermarkEditView {
        val rows = editor.requireView().findViewById<LinearLayout>(R.id.ll_items)
        return (0 until rows.childCount).map { rows.getChildAt(it) as WatermarkEditView }
            .first { it.binding.tvText.text.startsWith(title) }
    }

    private fun shownRows(template: WatermarkTemplateView, settled: (List<String>) -> Boolean): List<String> {
        // The style view is the first child of getCustomWm; settled says which row list to accept.
        val style = template.getCustomWm().getChildAt(0) as BaseWatermarkView<*>
        return settledRowTexts(style, style.findViewById(R.id.recycler_view), settled)
    }

    @Test
    fun editingARowChangesTheShownTextAndACustomItemAddsTheLine() {
        val template = WatermarkTemplateView(activity)
        activity.setContentView(template, ViewGroup.LayoutParams(1080, 1920))
        idle()
        // Style 0, 1 is set only after the template is attached and the looper has idled.
        template.setWatermarkStyle(0, 1)
        idle()
        val editor = openEditor(template)
        // wmEditShow is true while the editor is open and false after dismiss.
        assertTrue(template.wmEditShow)

        row(editor, activity.getString(R.string.contract_information)).performClick()
        idle()
        // Tapping the contract row opens an InputDialog tagged input among the editor's child
        // fragments.
        val input = editor.childFragmentManager.findFragmentByTag("input") as InputDialog
        input.binding.etInput.setText(" 13800000000 ")
        input.binding.tvConfirm.performClick()
        idle()
        // The entered value is trimmed: " 13800000000 " shows on the template as the label
        // followed by 13800000000, and in the editor with a full-width colon between them.
        val contract = activity.getString(R.string.contract_information) + "13800000000"
        assertTrue(contract in shownRows(template) { contract in it })
        assertEquals(activity.getString(R.string.contract_information) + "：13800000000",
            row(editor, activity.getString(R.string.contract_information)).binding.tvText.text.toString())

        // Switched off, the row leaves the watermark.
        row(editor, activity.getString(R.string.contract_information)).binding.ivSwitch.performClick()
        idle()
        // The predicate waits for the contract line to leave; after that, no row may start with
        // the label.
        assertTrue(shownRows(template) { contract !in it }.none { it.startsWith(activity.getString(R.string.contract_information)) })

        editor.requireView().findViewById<View>(R.id.tv_add_custom).performClick()
        idle()
        // The custom dialog is tagged custom; title 项目 and content 一号楼 become the single line
        // 项目：一号楼 in tv_custom_content.
        val add = editor.childFragmentManager.findFragmentByTag("custom") as WatermarkAddDialogFragment
        add.binding.etInputTitle.setText("项目")
        add.binding.etInputContent.setText("一号楼")
        add.binding.tvConfirm.performClick()
        idle()
        val line = template.getCustomWm().findViewById<TextView>(R.id.tv_custom_content)
        assertEquals("项目：一号楼", line.text.toString())

        editor.dismiss()
        idle()
        assertTrue(!template.wmEditShow)
    }

    @Test
    fun aTimeFormatRowTappedAfterTheRowAboveItLeftGivesItsOwnFormat() {
        // Three items with time types 0, 1 and 2 are bound first; the click handler is set, and
        // then the first item is dropped.
        val adapter = TimeFormatAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        val items = (0 until 3).map { TimeFormatItem(it, Date(), false) }
        adapter.submitList(items)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        val picked = mutableListOf<Int>()
        adapter.onItemClick = { picked += it.timeType }
        adapter.submitList(items.drop(1))
        waitFor { adapter.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The holder now at position 0 shows the item of type 1, so the two clicks must report 1
        // and 2, the items at the positions tapped, and not 0.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(1, 2), picked)
    }
}
