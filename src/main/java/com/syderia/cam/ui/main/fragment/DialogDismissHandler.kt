/*
 * Forwards a dialog's dismissal, by request code, to the watermark delegator as a
 * DialogDismissEvent.
 */
package com.syderia.cam.ui.main.fragment

import com.syderia.event.DialogDismissEvent

class DialogDismissHandler(private val photoFragment: PhotoFragment) : (Int) -> Unit {
    override fun invoke(requestCode: Int) {
        photoFragment.watermarkDelegator.value.translateWatermark(
            DialogDismissEvent(requestCode)
        )
    }
}
