/*
 * Sends a dialog's dismiss event to the fragment's watermark delegate, with the number cut down to
 * an Int.
 */
package com.syderia.cam.ui.puzzle

import com.syderia.event.DialogDismissEvent

class DialogDismissHandler(private val fragment: PuzzleFragment) : (Number) -> Unit {
    override fun invoke(value: Number) {
        fragment.watermarkDelegate.value.translateWatermark(DialogDismissEvent(value.toInt()))
    }
}
