/*
 * Closes a screen by index: 1 sends a back press through a VideoPreviewActivity's dispatcher, any
 * other value finishes a WebViewActivity, so the context must match or the cast fails.
 */
package com.syderia.cam.ui.main.fragment

import android.view.View
import com.syderia.cam.ui.video.VideoPreviewActivity
import com.syderia.common.ui.webview.WebViewActivity

class MultiActionClickListener(private val index: Int, private val context: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        (when (index) {
            1 -> {
                (context as VideoPreviewActivity).onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                (context as WebViewActivity).finish()
            }
        })
    }
}
