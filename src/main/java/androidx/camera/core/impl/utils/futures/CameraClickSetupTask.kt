package androidx.camera.core.impl.utils.futures

import com.syderia.cam.ui.main.delegator.CameraClickListener
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * 按 type 分派执行的 Runnable。
 */
class CameraClickSetupTask(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        // target must match the type cast in the branch that type selects.
        when (type) {
            2 -> {
                val d = target as CameraDelegator
                d.views.bottomView.setOnCameraClick(CameraClickListener(d))
            }
        }
    }
}
