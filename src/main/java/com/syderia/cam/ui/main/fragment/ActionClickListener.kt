/*
 * Toggles mute on a VideoPreviewActivity's video view and updates the header's right icon; every
 * index takes the same branch, so the context must always be that activity.
 */
package com.syderia.cam.ui.main.fragment

import android.view.View
import com.syderia.cam.ui.video.VideoPreviewActivity
import com.xaydwl.timephoto.wmcam.R

/**
 * The video preview's mute button: context is the VideoPreviewActivity.
 */
class ActionClickListener(private val index: Int, private val context: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            else -> {
                (context as VideoPreviewActivity).mBinding.apply {
                    videoView.setMute(!videoView.isMute())
                    // Mute state is read after setting it, so the icon matches the new state.
                    headBar.setRightBtnImageResource(if (videoView.isMute()) R.drawable.ic_audio_mute else R.drawable.ic_audio)
                }
            }
        }
    }
}
