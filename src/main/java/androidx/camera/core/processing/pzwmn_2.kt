package androidx.camera.core.processing

import androidx.camera.video.internal.encoder.EncoderImpl
import com.syderia.cam.ui.splash.SplashActivity

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmn_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // Any pzwmc other than 0 or 1 treats pzwmd as a SplashActivity.
        when (pzwmc) {
            0 -> DefaultSurfaceProcessor.pzwmh(pzwmd as DefaultSurfaceProcessor)
            1 -> EncoderImpl.pzwmi(pzwmd as EncoderImpl)
            else -> (pzwmd as SplashActivity).proceed()
        }
    }
}
