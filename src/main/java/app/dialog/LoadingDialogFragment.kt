/*
 * Shows a loading dialog with an optional message and a percentage readout, and passes its
 * dismissal on to an outside listener. The message comes from the "param:loading_content" argument
 * when the view is created. Each start schedules a task, built with the fragment, to run 30
 * seconds later.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.processing.DismissDialogTask
import androidx.core.view.isVisible
import com.syderia.common.ext.clearText
import databinding.DialogLoadingProgressBinding
import app.watermark.ui.BaseBindingDialog

class LoadingDialogFragment : BaseBindingDialog<DialogLoadingProgressBinding>() {
    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> DialogLoadingProgressBinding {
        return DialogLoadingProgressBinding::inflate
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // back key release is not consumed
                }
                false
            }
        }
    }

    /** Told when the dialog goes, however it is dismissed (the dialog's own listener is the fragment's). */
    var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * The base class handles the dismissal first, and then the outside listener, if one is set, is
     * told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    private val timeoutTask = DismissDialogTask(2, this)
    override fun onStart() {
        super.onStart()
        // Removing the task before posting it leaves only one run pending when the dialog starts
        // again, so the 30000 ms count starts from the latest start.
        binding.root.removeCallbacks(timeoutTask)
        binding.root.postDelayed(timeoutTask, 30000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = arguments?.getString("param:loading_content")
        // With no content argument, the text view keeps the visibility set in its layout.
        if (content != null) {
            binding.tvContent.isVisible = true
            binding.tvContent.text = content
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        binding.tvProgress.clearText()
        binding.tvProgress.isVisible = true
        binding.tvProgress.text = "$progress%"
    }
}
