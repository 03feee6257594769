package androidx.camera.core.processing

import dialog.AutoDismissDialog

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmv_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // Type 2 (the loading dialog's timeout) dismisses pzwmd, an AutoDismissDialog. Types 0
        // and 1 belonged to library classes (SurfaceEdge, Carousel) and are never made here.
        (pzwmd as AutoDismissDialog).dismiss()
    }
}
