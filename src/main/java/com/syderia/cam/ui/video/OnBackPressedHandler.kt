package com.syderia.cam.ui.video

import androidx.activity.OnBackPressedCallback
import com.xaydwl.timephoto.wmcam.R
import app.dialog.ConfirmDialogFragment

/**
 * Handles back button presses.
 *
 * If the video is not saved, shows a confirmation dialog before exiting.
 * If the video is saved, delegates back press to the underlying fragment host.
 *
 * @param activity Reference to [VideoPreviewActivity]
 */
internal class OnBackPressedHandler(
    private val activity: VideoPreviewActivity
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(cb: OnBackPressedCallback) {
        // Unsaved video needs confirmation; the activity finishes only from the dialog's confirm
        // callback.
        if (!activity.saved) {
            val title = activity.getString(R.string.confirm_to_exit_title)
            val msg = activity.getString(R.string.confirm_to_exit_video)
            val dialog = ConfirmDialogFragment.Factory.newInstance(title, msg)
            dialog.confirmCallback = { activity.finish() }
            // A tag built from the current time lets every dialog get its own tag.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            return
        }
        // The host handles back first; the activity finishes only when the host does not consume
        // it.
        if (!activity.mBinding.videoView.onBackPressed()) activity.finish()
    }
}
