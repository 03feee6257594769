/*
 * Sends the trimmed title and content from a WatermarkAddDialogFragment's two fields to its
 * onConfirm callback, then closes the dialog. Taps come through the same per-view 300 ms timing.
 */
package app.watermark.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.getTextString
import com.syderia.common.ext.setLastClickTime

class InputConfirmListener(
    private val view: View,
    private val dialog: WatermarkAddDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val t = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms; checkable views are never throttled.
        if (t - view.getLastClickTime() > 300L || view is Checkable) {
            view.setLastClickTime(t)
            // Title goes first, then content. If onConfirm is null, nothing is sent, but the
            // dialog is still dismissed below.
            dialog.onConfirm?.invoke(
                dialog.binding.etInputTitle.getTextString().trim(),
                dialog.binding.etInputContent.getTextString().trim()
            )
            dialog.dismiss()
        }
    }
}
