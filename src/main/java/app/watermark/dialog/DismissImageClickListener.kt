/*
 * Closes an InputDialog when its view is tapped, using the same per-view tap timing as the other
 * dialog listeners.
 */
package app.watermark.dialog

import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

class DismissImageClickListener(
    private val view: View,
    private val dialog: InputDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val t = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms; checkable views are never throttled.
        if (t - view.getLastClickTime() > 300L || view is Checkable) {
            // Stamping before dismiss means a quick double tap closes the dialog only once.
            view.setLastClickTime(t)
            dialog.dismiss()
        }
    }
}
