package com.syderia.cam.ui.main.fragment

import android.view.View
import com.syderia.cam.ui.video.VideoPreviewActivity
import com.xaydwl.timephoto.wmcam.R

/**
 * Any index other than 0 treats context as a VideoPreviewActivity.
 */
class ActionClickListener(private val index: Int, private val context: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                (context as PhotoFragment).mBinding.settingsPanel.bind(context.cameraSettingViewModel.value)
            }

            else -> {
                (context as VideoPreviewActivity).binding.apply {
                    player.setMute(!player.isMute())
                    // The mute state is read back after toggling, so the icon follows what the
                    // player reports.
                    titleBar.setRightBtnImageResource(if (player.isMute()) R.drawable.ic_audio_mute else R.drawable.ic_audio)
                }
            }
        }
    }
}
