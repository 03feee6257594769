/*
 * On click, dismisses the dialog first and then runs the optional onDismiss action.
 */
package app.pay

import android.view.View

internal class DialogClickListener(
    private val dialog: PayConfirmDialog,
    private val onDismiss: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        onDismiss?.invoke()
    }
}
