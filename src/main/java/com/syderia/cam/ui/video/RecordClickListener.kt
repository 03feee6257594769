/*
 * One click toggles recording: while recording it stops, otherwise it starts a snapshot video
 * capped at thirty minutes. The video is written to a new randomly named mp4 in
 * ContextExt.getVideoDir.
 */
package com.syderia.cam.ui.video

import android.view.View
import com.otaliastudios.cameraview.controls.Preview
import com.syderia.common.ext.ContextExt
import log.AppLogger
import analytics.AnalyticsTracker
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class RecordClickListener(
    private val owner: VideoRecordFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val binding = owner.mBinding
        // Stopping returns early, so the analytics event is sent only for clicks that try to start
        // a recording.
        if (binding.cameraView.isTakingVideo) {
            binding.cameraView.stopVideo()
            return
        }
        AnalyticsTracker.track("video_clk", null)

        val activity = owner.activity ?: return
        // Video snapshots work only with the GL_SURFACE preview; with any other preview nothing is
        // recorded, and the reason is logged only when debugging is enabled.
        if (binding.cameraView.preview != Preview.GL_SURFACE) {
            if (ContextExt.isDebugEnabled) {
                val logger = AppLogger
                // Prefixes the message with the fragment's log tag
                logger.log("[${androidx.activity.result.LogTag.of(logger, owner.logTag ?: "watermark_tag")}] Video snapshots are only allowed with the GL_SURFACE preview.")
            }
            return
        }
        val dest = File(ContextExt.getVideoDir(activity), UUID.randomUUID().toString() + ".mp4")

        val maxDurationMinutes = 30
        // 30 minutes gives 1,800,000 ms, which fits in an Int.
        val duration = TimeUnit.MINUTES.toMillis(maxDurationMinutes.toLong()).toInt()
        binding.cameraView.takeVideoSnapshot(dest, duration)
    }
}
