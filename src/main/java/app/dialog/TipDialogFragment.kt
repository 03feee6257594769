/*
 * Shows a tip dialog whose title, description and confirm label come from fragment arguments under
 * the companion keys. Each missing key reads as an empty string. The texts are bound in
 * onViewCreated, where an empty title or description hides its view. The confirm text and the
 * close image each hand the dialog to their click listeners.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.watermark.ui.BaseBindingDialog
import com.syderia.common.databinding.DialogTipBinding
import com.syderia.common.ext.getStringArg
import com.syderia.common.ext.setVisible

class TipDialogFragment : BaseBindingDialog<DialogTipBinding>() {

    companion object {
        const val PARAM_TITLE = "param_title"
        const val PARAM_CONTENT = "param_content"
        const val PARAM_CONFIRM = "param_confirm"
    }

    /**
     * Lazy, so each argument is read once, on its first use in onViewCreated.
     */
    private val title: String by lazy { arguments.getStringArg(PARAM_TITLE, "") }
    private val content: String by lazy { arguments.getStringArg(PARAM_CONTENT, "") }
    private val confirm: String by lazy { arguments.getStringArg(PARAM_CONFIRM, "") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tvTip.paint.isFakeBoldText = true
            tvTip.setVisible(title.isNotEmpty())
            tvDesc.setVisible(content.isNotEmpty())

            tvTip.text = title
            tvDesc.text = content
            // The confirm label is always set, even when empty, unlike the title and description,
            // which hide instead.
            tvConfirm.text = confirm

            tvConfirm.setOnClickListener(DismissClickListener(tvConfirm, this@TipDialogFragment))
            ivClose.setOnClickListener(DismissImageClickListener(ivClose, this@TipDialogFragment))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogTipBinding =
        DialogTipBinding::inflate

}
