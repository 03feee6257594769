/*
 * Reacts to CameraView events on the video screen. It hides the preview placeholder 300 ms after
 * the camera opens. Around each recording it switches the view model's record state and the
 * watermark background. When a video is taken, it either deletes the file or flashes the screen
 * white and then opens the preview route with the file path.
 */
package com.syderia.cam.ui.video

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.router.Request
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.VideoResult
import com.syderia.cam.ui.video.state.VideoRecordUiState
import com.syderia.common.ext.hide
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Routes CameraView callbacks to the fragment's views and cameraViewModel.
 */
class CameraEventListener(private val fragment: VideoRecordFragment) : CameraListener() {

    override fun onCameraOpened(options: CameraOptions) {
        fragment.lifecycleScope.launch {
            delay(300)
            fragment.mBinding.ivPreviewImg.hide()
        }
    }

    override fun onVideoRecordingStart() {
        fragment.mBinding.watermarkView.contentView?.clearBackground()
        // Writes a new VideoRecordUiState instead of copying the current one, so every other field
        // goes back to its default.
        fragment.cameraViewModel.recordState.update { VideoRecordUiState(recording = true) }
    }

    override fun onVideoRecordingEnd() {
        // 录制结束后，延迟两百毫秒后重置状态
        fragment.lifecycleScope.launch {
            delay(200L)
            fragment.cameraViewModel.recordState.update { VideoRecordUiState(recording = false) }
            fragment.mBinding.watermarkView.contentView?.setEditBackground()
        }
    }

    override fun onVideoTaken(result: VideoResult) {
        // A set discardRecording flag deletes the file and then clears itself, so only this one
        // result is dropped.
        if (fragment.discardRecording) {
            result.file.delete()
            fragment.discardRecording = false
            return
        }

        // 添加闪动效果
        fragment.mBinding.root.postDelayed({
            fragment.mBinding.root.foreground = ColorDrawable(Color.WHITE)
            fragment.mBinding.root.postDelayed({
                fragment.mBinding.root.foreground = null
                Request.build("/activity/video/preview")
                    .putExtra("video_url", result.file.absolutePath)
                    .start(fragment.activity, null)
            }, 50)
        }, 100)
    }

}
