/*
 * Serves two click roles chosen by action code. Code 0 toggles the edit fragment's video sound and
 * swaps the header icon to match. Any other code opens the pay page from the member activity.
 */
package com.syderia.cam.ui.video.edit

import android.view.View
import com.syderia.member.page.MemberActivity
import com.xaydwl.timephoto.wmcam.R
import locator.ServiceLocator
import pay.PayService

class MuteClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (target as VideoWatermarkEditFragment)
                .apply {
                    val binding = this.mBinding
                    binding.videoView.setMute(!binding.videoView.isMute)
                    // isMute is read after the toggle, so the icon shows the new state.
                    binding.headBar.setRightBtnImageResource(if (binding.videoView.isMute) R.drawable.ic_audio_mute else R.drawable.ic_audio)
                }

            else -> (target as MemberActivity)
                .apply {
                    ServiceLocator.get(PayService::class.java).get().openPayPage(this)
                }
        }
    }
}
