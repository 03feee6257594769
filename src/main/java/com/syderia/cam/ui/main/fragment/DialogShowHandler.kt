/*
 * Forwards a dialog being shown, by request code, to the watermark delegator as a DialogShowEvent.
 */
package com.syderia.cam.ui.main.fragment

import com.syderia.event.DialogShowEvent

class DialogShowHandler(private val photoFragment: PhotoFragment) : (Int) -> Unit {
    override fun invoke(requestCode: Int) {
        photoFragment.watermarkDelegator.value.translateWatermark(
            DialogShowEvent(requestCode)
        )
    }
}
