/*
 * Plays the video named by the "video_url" argument, lays a watermark template over it, and on
 * save or share writes a new video with that template burned in. The watermark comes from stored
 * JSON, applied in initData through the lazily built watermarkDelegator. Save and share both go
 * through watermarkedVideo, which settles videoSize, scales the template to it with
 * getWatermarkBitmap, and writes a fresh file behind a loading dialog. The shared videoSize and
 * isVideoSaved fields tie these steps to the layout pass and to confirmExit.
 */
package com.syderia.cam.ui.video.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import com.syderia.common.ext.applyStatusBarStyle
import com.syderia.common.ext.applyTextStyle
import com.syderia.common.ext.getStringArg
import com.syderia.member.BaseVipFragment
import com.xaydwl.timephoto.wmcam.R
import com.syderia.common.ext.getShareDir
import com.syderia.common.ext.saveToAlbum
import com.syderia.common.ext.shareFile
import com.syderia.common.ext.showToast
import controller.StandardVideoController
import app.databinding.FragmentVideoEditBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.LoadingDialogFragment
import android.media.MediaExtractor
import android.media.MediaFormat
import androidx.core.os.bundleOf
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.AppSettings

class VideoWatermarkEditFragment : BaseVipFragment() {

    /**
     * Set in onCreateView. Every member that reads it, including the first use of
     * watermarkDelegator, must run after that, or the lateinit read throws.
     */
    lateinit var mBinding: FragmentVideoEditBinding

    /**
     * Read once, on first use, from the fragment arguments.
     */
    private val videoUrl: String by lazy {
        arguments.getStringArg("video_url", "")
    }

    /**
     * Set only after a save completes without throwing. Sharing leaves it unchanged. Once it is
     * true, confirmExit skips its confirmation dialog.
     */
    private var isVideoSaved = false

    val watermarkDelegator: WatermarkDelegator by lazy {
        WatermarkDelegator(this, mBinding.wmTemplate, mBinding.videoView)
    }

    /**
     * The pixel size the watermark bitmap is drawn at. It stays 0x0 until the post in
     * onViewCreated or watermarkedVideo fills it.
     */
    private var videoSize = Size(0, 0)

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentVideoEditBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the fragment is destroyed. onPause and onResume below pause and
        // continue it with the lifecycle.
        mBinding.videoView.release()
    }

    override fun onPause() {
        super.onPause()
        mBinding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
        mBinding.apply {
            videoView.setUrl(videoUrl)
            activity?.let {
                val videoController = StandardVideoController(it)
                videoController.addDefaultControls()
                videoView.setVideoController(videoController)
                videoView.start()
            }
            // Posted so it runs after layout. If the player reports a zero dimension at that
            // point, watermarkedVideo later reads the size from the file instead.
            wmTemplate.post {
                videoSize = Size(videoView.videoSize[0], videoView.videoSize[1])
            }
            wmTemplate.rotationEnabled = false
            tvShare.applyTextStyle()
            tvSave.applyTextStyle()
            tvWatermark.applyTextStyle()
            toolbar.leftClickListener = ClickActionListener(0, this@VideoWatermarkEditFragment)
            toolbar.setRightBtnImageResource(R.drawable.ic_audio)
            toolbar.rightClickListener = MuteClickListener(0, this@VideoWatermarkEditFragment)
            // Save and share run for members; others go to the member page, whose result comes
            // back through onMenuAction.
            tvSave.setOnClickListener(SaveClickListener(tvSave, this@VideoWatermarkEditFragment))
            tvShare.setOnClickListener(ShareClickListener(tvShare, this@VideoWatermarkEditFragment))

            tvWatermark.setOnClickListener {
                watermarkDelegator.setupWatermarks {
                }
            }
        }
        // initData uses watermarkDelegator, which needs mBinding, so it runs here after inflation.
        lifecycleScope.launch {
            initData()
        }
    }

    override fun onPlaceholderAction() {
    }

    // 10000 saves the video, 10001 shares it
    override fun onMenuAction(menuId: Int, enable: Boolean) {
        // A disabled action does nothing, whatever its id.
        if (!enable) {
            return
        }
        when (menuId) {
            10000 -> {
                lifecycleScope.launch {
                    saveVideo()
                }
            }
            10001 -> {
                lifecycleScope.launch {
                    shareVideo()
                }
            }
        }
    }

    /** The watermark that the recording screen stored on leaving for this page. */
    override fun initData() {
        watermarkDelegator.applyWatermarkJson(AppSettings.watermarkJsonInfo)
    }

    internal suspend fun shareVideo() {
        val file = watermarkedVideo(R.string.sharing)
        shareFile(requireActivity(), file)
    }

    internal suspend fun saveVideo() {
        val file = watermarkedVideo(R.string.saving)
        // The album copy runs off the main thread. The toast and the saved flag follow only if it
        // returns without throwing.
        withContext(Dispatchers.IO) { saveToAlbum(requireContext(), file) }
        showToast(getString(R.string.save_to_album_success))
        isVideoSaved = true
    }

    /** The video written again with the template drawn on every frame, behind a loading dialog. */
    private suspend fun watermarkedVideo(content: Int): File {
        val dialog = LoadingDialogFragment()
        dialog.arguments = bundleOf("param:loading_content" to getString(content))
        dialog.show(childFragmentManager, "LoadingDialog")
        try {
            // A zero in either dimension means the layout-time read did not get a size.
            if (videoSize.width <= 0 || videoSize.height <= 0) {
                // The player may not know the size yet: the file's own, as shown.
                videoSize = withContext(Dispatchers.IO) {
                    val extractor = MediaExtractor().apply { setDataSource(videoUrl) }
                    val format = extractor.getTrackFormat(findTrack(extractor, "video/"))
                    extractor.release()
                    val w = format.getInteger(MediaFormat.KEY_WIDTH)
                    val h = format.getInteger(MediaFormat.KEY_HEIGHT)
                    // A rotation of 90 or 270 swaps the sides: a 1920x1080 track whose rotationOf
                    // gives 90 becomes Size(1080, 1920), matching the upright frame.
                    if (rotationOf(format) % 180 == 0) Size(w, h) else Size(h, w)
                }
            }
            val watermark = getWatermarkBitmap()
            // A random UUID name gives each save or share its own file in the share directory.
            val file = File(requireContext().getShareDir(), UUID.randomUUID().toString() + ".mp4")
            // Encoding runs on the IO dispatcher. Any exception passes up to saveVideo or
            // shareVideo after the finally block has dismissed the dialog.
            withContext(Dispatchers.IO) { writeWatermarkedVideo(videoUrl, watermark, file) }
            return file
        } finally {
            dialog.dismiss()
        }
    }

    // Draws the watermark template scaled to the video's size
    private suspend fun getWatermarkBitmap(): Bitmap {
        val sourceBitmap = mBinding.wmTemplate.getWatermarkBitmap()
        // Bitmap.createBitmap rejects a zero width or height, which is why watermarkedVideo
        // settles videoSize before calling this.
        val output = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val src = Rect(0,0,sourceBitmap.width, sourceBitmap.height)
        val dst = Rect(0, 0, output.width, output.height)
        // The whole template is stretched over the whole frame, so a 540x960 template on a
        // 1080x1920 video is scaled by two in each direction. The filter flag smooths that
        // scaling.
        canvas.drawBitmap(sourceBitmap,src, dst, Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG))
        return output
    }

    fun confirmExit() {
        if (isVideoSaved) {
            // Lets the player take the back press first; the activity closes only when the player
            // reports it did not handle it.
            if (!mBinding.videoView.onBackPressed()) {
                activity?.finish()
            }
            return
        }
        val dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.confirm_to_exit_title), getString(R.string.confirm_to_exit_video))
        // Confirming finishes the host activity through the dialog's own activity reference.
        dialogFragment.confirmCallback = FinishActivityAction(dialogFragment)
        // The time-based tag differs on each show.
        dialogFragment.show(childFragmentManager, System.currentTimeMillis().toString())
        return
    }
}
