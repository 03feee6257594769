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
import controller.StandardVideoController
import app.databinding.FragmentVideoEditBinding
import app.dialog.ConfirmDialogFragment
import kotlinx.coroutines.launch
import player.VideoPlayerState

class VideoWatermarkEditFragment : BaseVipFragment() {

    lateinit var mBinding: FragmentVideoEditBinding

    private val videoUrl: String by lazy {
        arguments.getStringArg("video_url", "")
    }

    private var isVideoSaved = false

    private var videoState: VideoPlayerState? = null

    /**
     * Lazy because mBinding is only assigned in onCreateView; touching this earlier throws
     * UninitializedPropertyAccessException.
     */
    private val watermarkDelegator: WatermarkDelegator by lazy {
        WatermarkDelegator(this, mBinding.wmTemplate, mBinding.videoView)
    }

    /**
     * Stays 0x0 until the post below runs; getWatermarkBitmap needs both sides above zero, since
     * createBitmap rejects zero.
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
            // Deferred to a later main-thread turn, then read once; later changes to the player's
            // size are not picked up.
            wmTemplate.post {
                videoSize = Size(videoView.videoSize[0], videoView.videoSize[1])
            }
            wmTemplate.rotationEnabled = false
            tvShare.applyTextStyle()
            tvSave.applyTextStyle()
            tvWatermark.applyTextStyle()
            toolbar.leftAction = { confirmExit() }
            toolbar.rightAction = { videoView.isMute = toolbar.rightState }
            tvSave.setOnClickListener {
                // Runs only once the permission request grants; enable is passed as true, so the
                // action always proceeds.
                requestDownloadPermission(tvSave) {
                    onMenuAction(10000, true)
                }
            }
            tvShare.setOnClickListener {
                requestDownloadPermission(tvShare) {
                    onMenuAction(10001, true)
                }
            }

            tvWatermark.setOnClickListener {
                watermarkDelegator.setupWatermarks {
                }
            }
        }
        lifecycleScope.launch {
            initData()
        }
    }

    override fun onPlaceholderAction() {
    }

    // 10000 saves the video, 10001 shares it
    override fun onMenuAction(menuId: Int, enable: Boolean) {
        // Disabled menu items are ignored.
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

    private suspend fun initData() {
    }

    private suspend fun shareVideo() {
    }

    private suspend fun saveVideo() {
    }

    // Draws the watermark template scaled to the video's size
    private suspend fun getWatermarkBitmap(): Bitmap {
        val sourceBitmap = mBinding.wmTemplate.getWatermarkBitmap()
        // ARGB_8888 keeps transparency, so areas with no watermark stay clear over the video.
        val output = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val src = Rect(0,0,sourceBitmap.width, sourceBitmap.height)
        // Stretches the template to the full frame, e.g. a 360x640 template into 1080x1920 scales
        // 3x on each axis; differing aspect ratios distort it.
        val dst = Rect(0, 0, output.width, output.height)
        canvas.drawBitmap(sourceBitmap,src, dst, Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG))
        return output
    }

    fun confirmExit() {
        if (isVideoSaved) {
            // After saving, back goes to the player first (it may consume it) and finishes the
            // activity otherwise.
            if (!mBinding.videoView.onBackPressed()) {
                activity?.finish()
            }
            return
        }
        val dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.confirm_to_exit_title), getString(R.string.confirm_to_exit_video))
        dialogFragment.confirmCallback = FinishActivityAction(dialogFragment)
        // A timestamp tag gives each dialog its own tag.
        dialogFragment.show(childFragmentManager, System.currentTimeMillis().toString())
        return
    }
}
