package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmj_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // Type 0. Type 1 belonged to a library class (EncoderImpl); type 2 scrolled a time-format page that
        // nothing here opens.
        (pzwmd as SurfaceRequest).willNotProvideSurface()
    }
}
