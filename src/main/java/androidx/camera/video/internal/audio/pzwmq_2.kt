package androidx.camera.video.internal.audio

import com.luck.picture.lib.PicturePlayAudioActivity
import util.ContentUtils

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmq_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // When pzwmc is not 0 or 1, pzwmd must be a CharSequence.
        when (pzwmc) {
            0 -> BufferedAudioStream.pzwmf(pzwmd as BufferedAudioStream)
            1 -> PicturePlayAudioActivity.pzwmd(pzwmd as PicturePlayAudioActivity)
            else -> ContentUtils.showContent(pzwmd as CharSequence)
        }
    }
}
