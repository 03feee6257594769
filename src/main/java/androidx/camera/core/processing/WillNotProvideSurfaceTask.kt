package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest

/**
 * 按 type 分派执行的 Runnable。
 */
class WillNotProvideSurfaceTask(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        // Only type 0 is made: type 1 belonged to a library class (EncoderImpl); type 2 scrolled a time-format page that
        // nothing here opens.
        (target as SurfaceRequest).willNotProvideSurface()
    }
}
