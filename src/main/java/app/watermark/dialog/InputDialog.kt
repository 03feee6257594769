/*
 * Runs the watermark text-row editor as a keyboard-themed bottom sheet. onViewCreated fills the
 * title and hint from the arguments, limits the field, and only then loads the content. It then
 * hands the dialog to a text watcher and to click listeners for the close view and both confirm
 * views. onLengthChanged sets the counter from a length it is given.
 */
package app.watermark.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.watermark.databinding.DialogInputBinding
import app.watermark.ui.BaseBindingDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syderia.common.ext.getStringOrDefault
import com.xaydwl.timephoto.wmcam.R

/**
 * Edits one text row of the watermark: arguments "title", "content", "hint" and "max_length"
 * (0: no limit). Confirm hands on the trimmed text.
 */
class InputDialog : BaseBindingDialog<DialogInputBinding>() {

    var onConfirm: ((String) -> Unit)? = null

    /**
     * The value is read once, on first use; with no arguments, or no max_length key, it is 0.
     */
    private val maxLength by lazy { arguments?.getInt("max_length") ?: 0 }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogInputBinding =
        DialogInputBinding::inflate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        context?.let { BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme) } ?: super.onCreateDialog(savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = arguments.getStringOrDefault("title", "")
        binding.etInput.hint = arguments.getStringOrDefault("hint", "")
        // The filter and the watcher are added before setText, so the initial content already
        // passes through both. With max_length 10, a 15-character content leaves only its first 10
        // characters in the field.
        if (maxLength > 0) binding.etInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.etInput.addTextChangedListener(TrimmedLengthWatcher(this))
        binding.etInput.setText(arguments.getStringOrDefault("content", ""))
        binding.ivClose.setOnClickListener(DismissImageClickListener(binding.ivClose, this))
        binding.ivConfirm.setOnClickListener(SingleInputConfirmListener(binding.ivConfirm, this))
        binding.tvConfirm.setOnClickListener(TextConfirmClickListener(binding.tvConfirm, this))
    }

    /** Shows how much of the limit the trimmed text uses. */
    fun onLengthChanged(length: Int) {
        // With maxLength 20 and a length of 5, this reads "5/20"; with no limit it reads just "5".
        binding.tvCount.text = if (maxLength > 0) "$length/$maxLength" else length.toString()
    }
}
