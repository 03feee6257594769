/*
 * Clears AppUiDelegate.loadingDialogRef when the dialog is dismissed, so the delegate stops
 * referencing a closed dialog.
 */
package com.syderia.cam.app

import android.content.DialogInterface

/** 关闭时清理 loading 引用。 */
class DialogDismissListener(
    private val handler: AppUiDelegate,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        handler.loadingDialogRef = null
    }
}
