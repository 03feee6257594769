package androidx.camera.core.processing

import androidx.constraintlayout.helper.widget.Carousel
import dialog.AutoDismissDialog

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmv_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // Every pzwmc other than 0 or 1 dismisses, so pzwmd must then be an AutoDismissDialog.
        when (pzwmc) {
            0 -> SurfaceEdge.pzwmc(pzwmd as SurfaceEdge)
            1 -> Carousel.pzwma(pzwmd as Carousel)
            else -> (pzwmd as AutoDismissDialog).dismiss()
        }
    }
}
