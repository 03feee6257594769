package com.syderia.cam.ui.video

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.otaliastudios.cameraview.controls.Flash
import com.syderia.common.ext.lastClickTime

/**
 * Click listener to enable the torch (continuous flash).
 *
 * Includes a 300ms debounce to prevent double-clicks.
 *
 * @param view The clicked menu item view
 * @param fragment Reference to the fragment
 * @param popup The flash menu popup window
 */
internal class FlashTorchClickListener(
    private val view: LinearLayout,
    private val fragment: VideoRecordFragment,
    private val popup: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A click within 300 ms of the last accepted one is dropped unless the view is Checkable.
        // With clicks at 1000 and 1250 ms, the second is ignored; at 1301 it goes through.
        if (now - view.lastClickTime <= 300 && view !is Checkable) return
        // The time is kept per view, so each menu item is debounced on its own.
        view.lastClickTime = now
        fragment.cameraViewModel().setFlash(Flash.TORCH)
        popup.dismiss()
    }
}
