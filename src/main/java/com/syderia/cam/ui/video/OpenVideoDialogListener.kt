/*
 * Opens the video source dialog on click, tags it with from=video, and wires its translate,
 * dismiss and alpha callbacks back to the fragment. Translate heights are passed on to the
 * watermark delegator.
 */
package com.syderia.cam.ui.video

import android.os.Bundle
import android.view.View
import com.syderia.event.DialogShowEvent

internal class OpenVideoDialogListener(private val fragment: VideoRecordFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val bundle = Bundle().apply { putString("from", "video") }
        VideoDialogs.VideoSourceDialog()
            .apply { arguments = bundle }
            .also {
                // A function reference, so each height the dialog reports goes through
                // bindTranslateWaterMark.
                it.translateCallback = ::bindTranslateWaterMark
                it.dismissCallback = DismissOrPayCallback(0, fragment)
                it.alphaCallback = WatermarkAlphaCallback(fragment)
                it.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
            }
    }

    /**
     * Forwards the height value unchanged to the watermark delegator as a DialogShowEvent.
     */
    private fun bindTranslateWaterMark(height: Int) {
        fragment.watermarkDelegator.value
            .translateWatermark(DialogShowEvent(height))
    }
}
