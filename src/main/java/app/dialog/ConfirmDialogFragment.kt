/*
 * Shows a two-button confirmation dialog whose title, body and button labels come from arguments
 * that newInstance sets. The left button only closes the dialog, and the right button runs
 * confirmCallback before closing it. An empty title or content hides its text view.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.syderia.common.ext.click
import com.syderia.common.ext.getResString
import com.syderia.common.ext.getStringOr
import com.syderia.common.ext.setVisible
import com.xaydwl.timephoto.wmcam.R
import databinding.DialogConfirmBinding
import app.watermark.ui.BaseBindingDialog

class ConfirmDialogFragment : BaseBindingDialog<DialogConfirmBinding>() {
    /**
     * Each argument is read once, on its first use in onViewCreated.
     */
    private val title by lazy { arguments.getStringOr("param_title", "") }
    private val content by lazy { arguments.getStringOr("param_content", "") }
    private val leftText by lazy { arguments.getStringOr("param_confirm", "") }
    private val rightText by lazy { arguments.getStringOr("param_cancel", "") }
    /**
     * This is a plain field and is not kept in the arguments, so a recreated fragment starts with
     * null and must have it set again.
     */
    var confirmCallback: (() -> Unit)? = null


    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmBinding {
        return DialogConfirmBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTip.setVisible(title.isNotEmpty())
        binding.tvDesc.setVisible(content.isNotEmpty())
        binding.tvTip.text = title
        binding.tvDesc.text = content
        binding.tvLeft.text = leftText
        binding.tvRight.text = rightText
        binding.tvLeft.click {
            dismiss()
        }
        binding.tvRight.click {
            confirmCallback?.invoke()
            dismiss()
        }
    }

    companion object Factory {
        fun newInstance(title: String, content: String): ConfirmDialogFragment {
            // The cancel string is stored under "param_confirm" and the confirm string under
            // "param_cancel". The fields read them back by those same keys, so cancel goes on the
            // left button and confirm on the right.
            val leftText = R.string.cancel.getResString()
            val rightText = R.string.confirm.getResString()
            val fragment = ConfirmDialogFragment()
            fragment.arguments = bundleOf(
                "param_title" to title,
                "param_content" to content,
                "param_confirm" to leftText,
                "param_cancel" to rightText,
            )
            return fragment
        }
    }
}
