package androidx.camera.video.internal.audio

import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import settings.AppSettings

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmn_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        when (pzwmc) {
            1 -> {
                val a = pzwmd as PuzzleEditActivity
                val pVm = a.pictureDelegator.value
                // Read when the task runs, so pVm is initialised with the latest saved JSON.
                val json = AppSettings.watermarkJsonInfo
                pVm.init(json)
            }
            else -> {
                // The cast checks only that this is a function with no parameters. The return type
                // goes unchecked, hence the suppression.
                @Suppress("UNCHECKED_CAST")
                (pzwmd as () -> Unit).invoke()
            }
        }
    }
}
