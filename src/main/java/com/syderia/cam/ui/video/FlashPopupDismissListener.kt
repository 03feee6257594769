/*
 * Resets the fragment's popup flag when the flash popup closes, so it can open again.
 */
package com.syderia.cam.ui.video

import android.widget.PopupWindow

internal class FlashPopupDismissListener(private val fragment: VideoRecordFragment) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.flashPopupShowing = false
    }
}
