/*
 * Finishes the activity hosting the given confirm dialog when invoked as a callback.
 */
package com.syderia.cam.ui.video.edit

import app.dialog.ConfirmDialogFragment

class FinishActivityAction(val dialog: ConfirmDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.activity?.finish()
    }

}
