/*
 * Opens the photo source dialog from a text view, ignoring repeat taps by using the last click
 * time kept on the view. The dialog's show, dismiss and setting-change callbacks feed the
 * fragment's watermark delegator. This moves the watermark with the dialog height and applies the
 * chosen opacity.
 */
package com.syderia.cam.ui.video.edit

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import dialog.PhotoSourceDialog

class ResultDialogClickListener(
    private val view: View,
    private val fragment: VideoWatermarkEditFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime: Long = view.getLastClickTime()
        // Ignore repeated taps within 300 ms; checkable views always pass
        if (currentTime - lastClickTime > 300L || view is Checkable) {
            view.setLastClickTime(currentTime)

            (view as TextView)
                .apply {
                    val bundle = Bundle().apply {
                        // The dialog gets "result" under the "from" argument key.
                        putString("from", "result")
                    }
                    val watermarkAdjustmentDialog = PhotoSourceDialog()
                        .apply {
                            arguments = bundle
                            // The height reported by the dialog on show and on dismiss is passed
                            // to the watermark delegator as an event.
                            onShow = { height -> fragment.watermarkDelegator.translateWatermark(DialogShowEvent(height)) }
                            onDismiss = { height -> fragment.watermarkDelegator.translateWatermark(DialogDismissEvent(height)) }
                            // Each setting change is passed straight on as the watermark opacity.
                            onSettingChanged = { value ->
                                fragment.watermarkDelegator.setOpacity(value)
                            }
                        }
                    // The dialog is shown through the fragment's child fragment manager, tagged
                    // with the current time in milliseconds, so dialogs opened at different
                    // moments get different tags.
                    watermarkAdjustmentDialog.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
                }
        }
    }
}
