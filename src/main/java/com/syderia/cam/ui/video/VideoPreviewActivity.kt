/*
 * Plays the video whose path comes from the "video_url" extra, using a PreviewVideoController, and
 * ties the player to pause, resume and destroy. The save and share buttons lead to onMemberResult,
 * which starts saveVideo or shareVideo on lifecycleScope only when the result succeeds for code
 * 10000 or 10001. Both jobs show a loading dialog on the main thread and do the file work on
 * Dispatchers.IO. The window is marked secure, and finish refreshes the watermark security code.
 */
package com.syderia.cam.ui.video

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.main.fragment.ActionClickListener
import com.syderia.cam.ui.main.fragment.MultiActionClickListener
import com.syderia.common.ext.applyTextStyle
import com.syderia.common.ext.getStringExtraOr
import com.syderia.common.ext.saveToAlbum
import com.syderia.common.ext.setStatusBar
import com.syderia.common.ext.shareFile
import com.syderia.common.ext.showToast
import com.syderia.common.widget.HeadBar
import com.syderia.member.MemberBaseActivity
import com.xaydwl.timephoto.wmcam.R
import controller.PreviewVideoController
import app.databinding.PlayerPageBinding
import app.dialog.LoadingDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.watermark.settings.WatermarkSettings
import xyz.doikki.videoplayer.player.VideoView

@Router(path = "/activity/video/preview")
class VideoPreviewActivity : MemberBaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * It is read on first use; a missing extra gives the default instead of null, so
     * File(videoUrl) is never built from null.
     */
    private val videoUrl by lazy { getStringExtraOr(intent, "video_url", "") }

    /**
     * Only saveVideo sets this, and only after the album write returns.
     */
    internal var saved: Boolean = false

    // Inflates the layout and fails with the resource name of the first missing view
    internal val mBinding by lazy<PlayerPageBinding> {
        val view = layoutInflater.inflate(R.layout.actiivty_video_preview, null, false)
        // The id always holds the view being checked, so the exception names the first one
        // missing; if cl_bottom and cl_video_root exist but toolbar does not, the message names
        // toolbar.
        var id = R.id.cl_bottom
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_bottom) != null) {
            id = R.id.cl_video_root
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_video_root) != null) {
                id = R.id.toolbar
                val headBar = ViewBindings.findChildViewById<HeadBar>(view, R.id.toolbar)
                if (headBar != null) {
                    id = R.id.tv_save
                    val tvSave = ViewBindings.findChildViewById<TextView>(view, R.id.tv_save)
                    if (tvSave != null) {
                        id = R.id.tv_share
                        val tvShare = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share)
                        if (tvShare != null) {
                            id = R.id.video_view
                            val videoView = ViewBindings.findChildViewById<VideoView>(view, R.id.video_view)
                            if (videoView != null) {
                                // The two ConstraintLayouts are checked for presence only and are
                                // not kept in the binding.
                                return@lazy PlayerPageBinding(
                                    view as ConstraintLayout, headBar, tvSave, tvShare, videoView
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun finish() {
        // The code is refreshed before super.finish(), so it runs on every finish() call.
        WatermarkSettings.refreshSecurityCode()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The secure flag is set before any content is shown, so the preview never appears in
        // screenshots or on a non-secure display.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The first use of mBinding inflates the layout here, so a missing view throws during
        // onCreate.
        setContentView(mBinding.root)

        setStatusBar(this, true, false)
        // The URL and controller must be set before start() begins playback.
        mBinding.videoView.setUrl(videoUrl)
        val controller = PreviewVideoController(this)
        controller.initialize()
        mBinding.videoView.setVideoController(controller)
        mBinding.videoView.start()

        applyTextStyle(mBinding.titleText)
        applyTextStyle(mBinding.descText)

        // Back presses go to OnBackPressedHandler and not to the default finish.
        onBackPressedDispatcher.addCallback(onBackPressed = OnBackPressedHandler(this))
        mBinding.headBar.leftClickListener = MultiActionClickListener(1, this)
        mBinding.headBar.rightClickListener = ActionClickListener(1, this)
        mBinding.headBar.setRightBtnImageResource(R.drawable.ic_audio)
        mBinding.descText.setOnClickListener(SaveClickListener(mBinding.descText, this))
        mBinding.titleText.setOnClickListener(ShareVideoClickListener(mBinding.titleText, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the player frees its resources; resume cannot be used on it after this.
        mBinding.videoView.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback follows the activity, pausing when it leaves the foreground and resuming in
        // onResume.
        mBinding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoView.resume()
    }

    override fun onMemberResult(requestCode: Int, success: Boolean) {
        // A failed result, or any code other than 10000 or 10001, does nothing.
        if (success) {
            when (requestCode) {
                // lifecycleScope cancels the job if the activity is destroyed partway through.
                10000 -> lifecycleScope.launch { saveVideo() }

                // Request code 10001 shares the file.
                10001 -> lifecycleScope.launch { shareVideo() }
            }
        }
    }

    /** Saves the video to the album behind a loading dialog; only a finished save marks it saved. */
    suspend fun saveVideo() {
        val content = getString(R.string.saving)
        val dialog = LoadingDialogFragment()
        dialog.arguments = bundleOf("param:loading_content" to content)
        dialog.show(supportFragmentManager, "LoadingDialog")
        // withContext suspends until the write finishes, so the toast and dismiss run on the main
        // thread after it; if the write throws, none of the lines below run.
        withContext(Dispatchers.IO) {
            saveToAlbum(this@VideoPreviewActivity, File(videoUrl))
        }
        showToast(getString(R.string.save_to_album_success))
        dialog.dismiss()
        saved = true
    }

    /** Shares the file; unlike saving, it shows no toast and leaves saved unchanged. */
    suspend fun shareVideo() {
        val content = getString(R.string.sharing)
        val dialog = LoadingDialogFragment()
        dialog.arguments = bundleOf("param:loading_content" to content)
        dialog.show(supportFragmentManager, "LoadingDialog")
        // The share call runs on the IO dispatcher, and the dialog is dismissed back on the
        // caller's thread once it returns.
        withContext(Dispatchers.IO) {
            shareFile(this@VideoPreviewActivity, File(videoUrl))
        }
        dialog.dismiss()
    }
}
