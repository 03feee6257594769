/*
 * On click, dismisses the TipDialogFragment it holds, dropping repeats within 300 ms unless the
 * view is Checkable.
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.lastClickTime

class DismissImageClickListener(
    val view: View,
    val dialog: TipDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The time is read from and written to the stored view. A click 250 ms after an accepted
        // one does nothing.
        if ((now - view.lastClickTime) > 300 || view is Checkable) {
            view.lastClickTime = now
            dialog.dismiss()
        }
    }
}
