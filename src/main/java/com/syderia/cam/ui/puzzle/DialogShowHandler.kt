package com.syderia.cam.ui.puzzle

import com.syderia.event.DialogShowEvent

/** Forwards a dialog's show event to the watermark delegate. */
class DialogShowHandler(private val fragment: PuzzleFragment) : (Number) -> Unit {
    override fun invoke(value: Number) {
        // The value is truncated to Int before it goes into the event.
        fragment.watermarkDelegate.value.translateWatermark(DialogShowEvent(value.toInt()))
    }
}
