/*
 * Debounced click handler that opens a PhotoSourceDialog over the result fragment and wires the
 * dialog's callbacks back to the fragment's watermark delegator: a source selection reports a
 * dialog height through DialogEventHandler branch 0, a dismissal sends a DialogDismissEvent, and
 * opacity changes are applied directly.
 */
package com.syderia.cam.ui.picture

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.event.DialogDismissEvent
import dialog.PhotoSourceDialog

class ResultDialogClickListener(
    view: View,
    outer: PictureResultFragment
):View.OnClickListener {
    private val clickTarget=view
    private val host=outer
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val last = getLastClickTime(clickTarget)
        if (now-last > 300L || clickTarget is Checkable) {
            setLastClickTime(clickTarget, now)
            val bundle = Bundle().apply {
                putString("from", "result")
            }
            // The tag is the current time in milliseconds, so each show gets a distinct tag in the
            // child fragment manager.
            PhotoSourceDialog().apply {
                arguments = bundle
                onSourceSelected = DialogEventHandler(this@ResultDialogClickListener.host,0)
                onDismissed = {
                    this@ResultDialogClickListener.host.watermarkDelegator.translateWatermark(DialogDismissEvent(it))
                }
                onOpacityChanged = {
                    this@ResultDialogClickListener.host.watermarkDelegator.setOpacity(it)
                }
            }.show(host.childFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
