package androidx.camera.core.impl.utils.futures

import androidx.camera.video.internal.audio.BufferedAudioStream
import com.syderia.cam.ui.main.delegator.CameraClickListener
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.video.edit.VideoWatermarkEditFragment
import settings.AppSettings
import java.util.concurrent.ScheduledFuture

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmd_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // pzwmd must match the type cast in the branch that pzwmc selects.
        when (pzwmc) {
            0 -> Futures.pzwmg(pzwmd as ScheduledFuture<*>)
            1 -> BufferedAudioStream.pzwmc(pzwmd as BufferedAudioStream)
            2 -> {
                val d = pzwmd as CameraDelegator
                d.cameraController.getCameraView().setOnCameraClick(CameraClickListener(d))
            }
            else -> {
                val f = pzwmd as VideoWatermarkEditFragment
                // AppSettings.videoRenmeMex is read when the task runs, so the fragment gets
                // the value current then, not when the task was posted.
                f.watermarkDelegator.value.setRenmeMex(AppSettings.videoRenmeMex)
            }
        }
    }
}
