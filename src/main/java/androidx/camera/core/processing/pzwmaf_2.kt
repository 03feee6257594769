package androidx.camera.core.processing

import androidx.core.util.Supplier
import com.syderia.cam.ui.video.VideoRecordFragment

/**
 * The video tab's content view, the part that shows once the camera is granted.
 */
class pzwmaf_2(@JvmField val pzwma: Any?) : Supplier<Any> {
    override fun get(): Any = (pzwma as VideoRecordFragment).mBinding.content
}
