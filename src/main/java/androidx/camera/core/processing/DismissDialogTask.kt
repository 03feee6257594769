package androidx.camera.core.processing

import dialog.AutoDismissDialog

/**
 * 按 type 分派执行的 Runnable。
 */
class DismissDialogTask(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        // Type 2 (the loading dialog's timeout) dismisses target, an AutoDismissDialog. Types 0
        // and 1 belonged to library classes (SurfaceEdge, Carousel) and are never made here.
        (target as AutoDismissDialog).dismiss()
    }
}
