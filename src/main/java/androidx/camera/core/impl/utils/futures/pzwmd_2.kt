package androidx.camera.core.impl.utils.futures

import com.syderia.cam.ui.main.delegator.CameraClickListener
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmd_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        // pzwmd must match the type cast in the branch that pzwmc selects.
        when (pzwmc) {
            2 -> {
                val d = pzwmd as CameraDelegator
                d.views.bottomView.setOnCameraClick(CameraClickListener(d))
            }
        }
    }
}
