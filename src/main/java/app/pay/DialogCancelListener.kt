/*
 * Relays a cancel event to the dialog's cancelAction, if one is set.
 */
package app.pay

import android.content.DialogInterface

internal class DialogCancelListener(
    private val dialog: PayConfirmDialog
) :
    DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        dialog.cancelAction?.invoke()
    }
}
