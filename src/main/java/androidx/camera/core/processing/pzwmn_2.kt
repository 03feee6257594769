package androidx.camera.core.processing

import com.syderia.cam.ui.splash.SplashActivity

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmn_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // Type 2 (the splash, once the init route has answered) treats pzwmd as a SplashActivity. Types 0
        // and 1 belonged to library classes (DefaultSurfaceProcessor, EncoderImpl) and are never made here.
        (pzwmd as SplashActivity).proceed()
    }
}
