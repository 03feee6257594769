/*
 * Keeps the editor's rows as a list of WatermarkItemInfo that it reads from the template's view
 * model when the view is made. Every edit replaces one entry by index, sends the whole list back
 * through applyWatermarkItems and rebuilds the row views from that list. The template is set by
 * show before the sheet opens, and it is the only path to the view model, so show must run first.
 * setWmEditShow is set true when the view is created and false on dismiss, as a pair. Child
 * dialogs report through callbacks that all end in change.
 */
package com.syderia.ui.edit

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.watermark.dialog.InputDialog
import app.watermark.dialog.WatermarkAddDialogFragment
import app.watermark.widget.WatermarkEditView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.common.util.TimeFormatUtil
import com.syderia.model.state.SwitchType
import com.syderia.ui.edit.model.ITEM_CUSTOM
import com.syderia.ui.edit.model.ITEM_EMPTY
import com.syderia.ui.edit.model.ITEM_TIME
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.ui.edit.model.timeInfo
import com.syderia.ui.logo.LogoSheetDialog
import com.syderia.widget.base.BaseWatermarkView
import com.xaydwl.timephoto.wmcam.R
import timeformat.TimeFormatFragment
import java.util.Date

/**
 * The watermark editor, opened by a tap on the watermark: the rows of the template on screen, each
 * shown or hidden by its switch and, where editable, edited by a tap (the time row picks its
 * format, the custom row its title and content); a custom line can be added and the logo set.
 * Every change goes straight to the template's view model. Rotation waits while it is open.
 */
class WatermarkEditDialog : BottomSheetDialogFragment() {

    /**
     * Set by show before the sheet is shown; every view model lookup and the editing flag go
     * through it.
     */
    var template: WatermarkTemplateView? = null
    /**
     * Rows in the order the view model built them; the callbacks carry indexes into this list, so
     * entries are only replaced in place, never added or removed.
     */
    private var items = ArrayList<WatermarkItemInfo>()
    private lateinit var rows: LinearLayout

    /**
     * Looked up again on each read: the first child of the template's custom watermark container,
     * if it is a BaseWatermarkView; null when the template is unset or that child is of another
     * type.
     */
    private val viewModel get() = (template?.getCustomWm()?.getChildAt(0) as? BaseWatermarkView<*>)?.getViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_watermark_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a template (recreated by the system) there is nothing to edit.
        val viewModel = viewModel ?: return dismiss()
        // Marks the template as being edited; onDismiss clears the mark.
        template?.setWmEditShow(true)
        items = viewModel.buildWatermarkItems()
        rows = view.findViewById(R.id.ll_items)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        // Opens the custom line editor on the first custom row; with none, indexOfFirst gives -1
        // and editCustom does nothing.
        view.findViewById<View>(R.id.tv_add_custom).setOnClickListener { editCustom(items.indexOfFirst { it.itemType == ITEM_CUSTOM }) }
        // The logo sheet goes on the parent fragment manager, as a sibling of this sheet rather
        // than a child of it.
        view.findViewById<View>(R.id.tv_logo).setOnClickListener { LogoSheetDialog().show(parentFragmentManager, "logo") }
        showRows()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        template?.setWmEditShow(false)
    }

    private fun showRows() {
        // Rows are rebuilt from scratch on each call, so every click lambda captures the current
        // item rather than a copy from before the last change.
        rows.removeAllViews()
        items.forEachIndexed { index, item ->
            if (item.itemType == ITEM_EMPTY) return@forEachIndexed
            val row = WatermarkEditView(requireContext())
            rows.addView(row)
            row.setContent(rowText(item))
            // Time rows are always tappable, because their format can be picked even when editable
            // is false.
            row.editable = item.editable || item.itemType == ITEM_TIME
            row.updateSwitchIcon(item.switchType)
            row.binding.ivSwitch.setOnClickListener {
                // A locked switch ignores taps; otherwise ON becomes OFF and any other value
                // becomes ON.
                if (item.switchType != SwitchType.LOCKED) change(index, item.copy(switchType = if (item.switchType == SwitchType.ON) SwitchType.OFF else SwitchType.ON))
            }
            row.setOnClickListener {
                // Time and custom rows open their own editors whatever their editable flag; other
                // rows open the text input only when editable, and the rest ignore taps.
                when {
                    item.itemType == ITEM_TIME -> editTime(index)
                    item.itemType == ITEM_CUSTOM -> editCustom(index)
                    item.editable -> editText(index)
                }
            }
        }
    }

    private fun rowText(item: WatermarkItemInfo): String {
        // Time rows show their time formatted by its type instead of the stored content.
        val content = if (item.itemType == ITEM_TIME) timeInfo(item).let { TimeFormatUtil.format(it.timeType, Date(it.timestamp)) } else item.content
        // For example, title "Weather" with content "Sunny" gives "Weather：Sunny", and empty
        // content gives "Weather" alone.
        return if (content.isEmpty()) item.title else "${item.title}：$content"
    }

    /**
     * Without an extra payload, the row shows and edits the current time with the default type 0.
     */
    private fun timeInfo(item: WatermarkItemInfo): WatermarkTimeInfo =
        item.timeInfo() ?: WatermarkTimeInfo(timestamp = System.currentTimeMillis())

    /** Puts the changed row in the list and the list on the template. */
    fun change(index: Int, item: WatermarkItemInfo) {
        // The list changes and the rows redraw even if the view model lookup gives null; when it
        // is found, it receives every row, not just the changed one.
        items[index] = item
        viewModel?.applyWatermarkItems(items)
        showRows()
    }

    private fun editText(index: Int) {
        val item = items[index]
        InputDialog().apply {
            arguments = bundleOf("title" to item.title, "content" to item.content, "hint" to item.hint, "max_length" to item.maxLength)
            // The item captured when the input opened is copied, and only its content is replaced
            // by the confirmed text.
            onConfirm = { change(index, item.copy(content = it)) }
        }.show(childFragmentManager, "input")
    }

    private fun editTime(index: Int) {
        val item = items[index]
        // The picker gets the current type and time; choosing a type keeps the timestamp and
        // confirmed flag and rebuilds extra through TimeInfoFormatter.format.
        val info = timeInfo(item)
        TimeFormatFragment().apply {
            arguments = bundleOf("time_type" to info.timeType, "time" to info.timestamp)
            onSelect = { change(index, item.copy(extra = TimeInfoFormatter.format(info.copy(timeType = it)))) }
        }.show(childFragmentManager, "time_format")
    }

    private fun editCustom(index: Int) {
        // The -1 from a list with no custom row ends here.
        if (index < 0) return
        val item = items[index]
        WatermarkAddDialogFragment().apply {
            arguments = bundleOf("title" to item.title, "content" to item.content, "height" to ViewGroup.LayoutParams.WRAP_CONTENT)
            // Confirming also sets the switch to ON, so a line just written shows even if the row
            // was hidden.
            onConfirm = { title, content -> change(index, item.copy(title = title, content = content, switchType = SwitchType.ON)) }
        }.show(childFragmentManager, "custom")
    }

    companion object {
        /** Opens the editor for [template] over the activity that shows it. */
        @JvmStatic
        fun show(template: WatermarkTemplateView) {
            var context: Context? = template.context
            // Unwraps the ContextWrapper chain through baseContext until a FragmentActivity
            // appears, since a view's context may wrap the activity; if the chain ends without
            // one, the editor is not shown.
            while (context is ContextWrapper && context !is FragmentActivity) context = context.baseContext
            val activity = context as? FragmentActivity ?: return
            WatermarkEditDialog().also { it.template = template }.show(activity.supportFragmentManager, "watermark_edit")
        }
    }
}
