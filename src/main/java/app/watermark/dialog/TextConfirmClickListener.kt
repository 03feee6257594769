/*
 * Confirms an InputDialog by handing the trimmed text of etInput to onConfirm and then dismissing
 * it, with taps timed per view.
 */
package app.watermark.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.getTextString
import com.syderia.common.ext.setLastClickTime

class TextConfirmClickListener(
    private val view: View,
    private val dialog: InputDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val t = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms; checkable views are never throttled.
        if (t - view.getLastClickTime() > 300L || view is Checkable) {
            view.setLastClickTime(t)
            // A field holding only spaces is sent as an empty string, so the callback must accept
            // "".
            dialog.onConfirm?.invoke(dialog.binding.etInput.getTextString().trim())
            dialog.dismiss()
        }
    }
}
