package androidx.camera.core.processing

import com.syderia.cam.ui.splash.SplashActivity

/**
 * 按 type 分派执行的 Runnable。
 */
class SplashProceedTask(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        // Type 2 (the splash, once the init route has answered) treats target as a SplashActivity. Types 0
        // and 1 belonged to library classes (DefaultSurfaceProcessor, EncoderImpl) and are never made here.
        (target as SplashActivity).proceed()
    }
}
