/*
 * Runs the dialog's confirmAction each time the dialog is shown, if set.
 */
package app.pay

import android.content.DialogInterface

internal class DialogShowListener(
    private val dialog: PayConfirmDialog

) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        dialog.confirmAction?.invoke()
    }
}
