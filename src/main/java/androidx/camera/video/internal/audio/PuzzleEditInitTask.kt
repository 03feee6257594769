/*
 * Type 1 initializes the puzzle edit screen from the stored watermark JSON, and every other type
 * calls target as a no-argument function.
 */
package androidx.camera.video.internal.audio

import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import settings.AppSettings

/**
 * 按 type 分派执行的 Runnable。
 */
class PuzzleEditInitTask(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val a = target as PuzzleEditActivity
                val pVm = a.pictureDelegator.value
                val json = AppSettings.watermarkJsonInfo
                pVm.init(json)
            }
            else -> {
                // A target that is not a function throws ClassCastException here.
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
        }
    }
}
