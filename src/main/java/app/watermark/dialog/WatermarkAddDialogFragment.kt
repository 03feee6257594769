/*
 * A bottom-sheet dialog in which the user edits a watermark's title and content. Its initial
 * height, title and content come from the fragment arguments. onViewCreated applies them to the
 * views and wires the confirm and close buttons to listeners that read this dialog's binding and
 * onConfirm. The caller sets onConfirm, which receives both trimmed strings when confirm is
 * tapped.
 */
package app.watermark.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.watermark.databinding.DialogWatermarkAddCustomBinding
import app.watermark.ui.BaseBindingDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syderia.common.ext.getStringOrDefault
import com.xaydwl.timephoto.wmcam.R

class WatermarkAddDialogFragment : BaseBindingDialog<DialogWatermarkAddCustomBinding>() {

    /**
     * If this is null, confirming only closes the dialog.
     */
    var onConfirm: ((title: String, content: String) -> Unit)? = null

    /**
     * Missing arguments or a missing "height" key both give 0, and that value is then applied to
     * clContent as is.
     */
    private val height by lazy {
        arguments?.getInt("height") ?: 0
    }
    private val title by lazy {
        arguments.getStringOrDefault("title", "")
    }
    private val content by lazy {
        arguments.getStringOrDefault("content", "")
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogWatermarkAddCustomBinding =
        AddDialogBindingInflater

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the base dialog when no context is attached.
        return context?.let {
            BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reassigning layoutParams, rather than only changing them, makes the view lay itself out
        // again with the new height.
        binding.clContent.layoutParams = binding.clContent.layoutParams.apply {
            this.height = this@WatermarkAddDialogFragment.height
        }
        binding.etInputContent.setText(content)
        binding.etInputTitle.setText(title)

        binding.tvConfirm.setOnClickListener(InputConfirmListener(binding.tvConfirm, this))
        binding.ivClose.setOnClickListener(DismissAppImageClickListener(binding.ivClose, this))
    }

    private object AddDialogBindingInflater :
        Function3<LayoutInflater, ViewGroup?, Boolean, DialogWatermarkAddCustomBinding> {

        override fun invoke(
            inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean
        ): DialogWatermarkAddCustomBinding {
            val root =
                inflater.inflate(R.layout.dialog_watermark_add_custom, group, false)
            // The layout is always inflated detached and only added here by hand, so group must be
            // non-null whenever attachToParent is true.
            if (attachToParent) {
                group!!.addView(root)
            }
            return DialogWatermarkAddCustomBinding.bind(root)
        }
    }
}
